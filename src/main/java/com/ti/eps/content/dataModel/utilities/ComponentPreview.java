/*
 * Declares a single callback that hands an implementer a ComponentDataModel.
 */
package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.ComponentDataModel;

public interface ComponentPreview {
    public void setComponent(ComponentDataModel component);
}
