package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ContainerDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.security.MessageDigest;
import java.util.Date;
import java.util.Iterator;

/**
 * Static helpers that build 32-character hex GUIDs for data models and fill missing ones across a
 * model tree.
 */
public final class GUIDGenerator {

    private static int counter = 0;

    private GUIDGenerator() {
    }

    /** Generates a GUID for the specified DataModel instance
    *    based on a hashing of the time and state of the DataModel. */
    public static String generateGUID(DataModel dataModel) {
        StringBuffer uniqueString = new StringBuffer();

        // A unique string is made by combining the current time
        // with some of the data model data.
        Date date = new Date();

        // The counter makes two calls processed within the same
        // millisecond produce different strings.
        uniqueString.append(date.getTime());
        uniqueString.append(counter++);

        if (dataModel instanceof StackDataModel) {
            StackDataModel stackDataModel = (StackDataModel) dataModel;
            uniqueString.append(stackDataModel.getTotalNumberItems());
        } else if (dataModel instanceof CardDataModel) {
            CardDataModel cardDataModel = (CardDataModel) dataModel;
            uniqueString.append(cardDataModel.getTotalNumberItems());
        }

        // A null author, title or owner is appended as the text "null", so generation still
        // proceeds.
        uniqueString.append(dataModel.getAuthor());
        uniqueString.append(dataModel.getTitle());
        uniqueString.append(dataModel.getCopyrightOwner());

        // Now the hashing of the unique string
        byte[] byteArray = getHash(uniqueString.toString(), 16);

        // The 16 hash bytes become 32 hex characters, two per byte; for example, byte 0x3F gives
        // "3F".
        return convertToHex(byteArray);
    }

    /** Ensures that the specified DataModel item and all of its children
     * have a valid GUID set to them. */
    public static void guidify(DataModel item) {

        // Any exception while reading or setting the GUID is swallowed, so the children are still
        // visited.
        try {
            String guid = item.getGUID();
            // An existing non-empty GUID is never replaced.
            if((guid == null) || (guid.length() == 0)) {
                item.setGUID(generateGUID(item));
            }
        }
        catch (Exception exp) {
            // Just continue on
        }

        if (item instanceof ContainerDataModel) {
            ContainerDataModel container = (ContainerDataModel) item;

            for (Iterator itChildren = container.getChildIterator(); itChildren.hasNext();) {
                DataModel child = (DataModel) itChildren.next();
                guidify(child);
            }
        }
    }

    /**
     * Returns the first length bytes of the SHA digest, padding with zeros if the digest is
     * shorter; on any failure the whole array is zeros.
     */
    private static byte[] getHash(String message, int length) {
        byte[] code = new byte[length];

        try {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA");

            byte[] hash = msgDigest.digest(message.getBytes("UTF-8"));

            for (int i = 0; i < length; i++) {
                if (i < hash.length) {
                    code[i] = hash[i];
                } else {
                    code[i] = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fillerUp(code, (byte) 0);
        }

        return code;
    }

    /** Converts the bytes to an upper-case hexadecimal string. */
    private static String convertToHex(byte[] byteArray) {
        StringBuffer hexString = new StringBuffer();

        for (int index = 0; index < byteArray.length; index++) {
            hexString.append(getHex(byteArray[index]));
        }

        return (hexString.toString());
    }

    private static String getHex(int x) {
        // The masks keep only the low byte's two nibbles, so a negative byte widened to int still
        // gives two digits; for example, -1 gives h=15, l=15, "FF".
        int h = ((x & 0x0000000F0) >> 4);
        int l = (x & 0x000000000F);

        // Nibbles above 9 map to 'A' to 'F'; for example, h=12 gives 'A'+2 = 'C'.
        String s = new Character((char) ((h > 9) ? (('A' + h) - 10) : ('0' + h))).toString();
        s = s + new Character((char) ((l > 9) ? (('A' + l) - 10) : ('0' + l))).toString();

        return (s);
    }

    private static void fillerUp(byte[] guid, byte filler) {
        for (int index = 0; index < guid.length; index++) {
            guid[index] = filler;
        }
    }

    public static void main(String argv[]) {
    }
}
