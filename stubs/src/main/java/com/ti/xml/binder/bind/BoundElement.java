/*
 * Part of the stand-in for the TI XML binder (com.ti.xml.binder), which is not
 * served by any registry: the shared base of every bound element of the QTI,
 * analysis and usefile bindings. An element has a name, attributes, optional
 * character data and its children in named slots, written in slot order;
 * reading maps each child tag to the class a binding registers for it.
 */
package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BoundElement
{
	/** The slot that takes every child, and character data, not given a slot of its own. */
	public static final String CONTENT = "content";

	private String m_name;
	private LinkedHashMap m_attributes = new LinkedHashMap();
	private LinkedHashMap m_slots = new LinkedHashMap();
	private String[] m_required;
	private String m_text = null;

	public BoundElement(String name)
	{
		this(name, new String[0], new String[0]);
	}

	/**
	 * @param slots - child slots in document order; a slot named after a child tag takes those children
	 * @param required - attributes or slots that validateThis() requires
	 */
	protected BoundElement(String name, String[] slots, String[] required)
	{
		m_name = name;
		for (int i = 0; i < slots.length; i++)
			m_slots.put(slots[i], new ArrayList());
		m_required = required;
	}

	protected String getAttribute(String name)
	{
		return (String)m_attributes.get(name);
	}

	/** Sets an attribute; null removes it, a Boolean is written Yes or No. */
	protected void setAttribute(String name, Object value)
	{
		if (value == null)
			m_attributes.remove(name);
		else if (value instanceof Boolean)
			m_attributes.put(name, ((Boolean)value).booleanValue() ? "Yes" : "No");
		else
			m_attributes.put(name, value.toString());
	}

	/** @return Boolean.TRUE or Boolean.FALSE for a Yes/No attribute, null when absent */
	protected Boolean getYesNo(String name)
	{
		String value = getAttribute(name);
		return value == null ? null : Boolean.valueOf("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
	}

	protected Integer getInteger(String name)
	{
		String value = getAttribute(name);
		return value == null ? null : Integer.valueOf(value.trim());
	}

	protected Double getDouble(String name)
	{
		String value = getAttribute(name);
		return value == null ? null : Double.valueOf(value.trim());
	}

	/** @return the live list of the named slot */
	protected List slot(String name)
	{
		return (List)m_slots.get(name);
	}

	protected Object getFirst(String slot)
	{
		List list = slot(slot);
		return list.isEmpty() ? null : list.get(0);
	}

	protected void setFirst(String slot, Object value)
	{
		List list = slot(slot);
		list.clear();
		if (value != null)
			list.add(value);
	}

	protected String getText()
	{
		return m_text;
	}

	protected void setText(String text)
	{
		m_text = text;
	}

	/** Text of a child element that holds only character data, such as fieldlabel. */
	protected String getChildText(String tag)
	{
		BoundElement child = (BoundElement)getFirst(tag);
		return child == null ? null : child.getText();
	}

	protected void setChildText(String tag, String text)
	{
		BoundElement child = null;
		if (text != null) {
			child = new BoundElement(tag);
			child.setText(text);
		}
		setFirst(tag, child);
	}

	/** Checks this element alone: every required attribute or slot is present. */
	public void validateThis() throws LocalValidationException
	{
		for (int i = 0; i < m_required.length; i++) {
			List list = slot(m_required[i]);
			if (list != null ? list.isEmpty() : getAttribute(m_required[i]) == null)
				throw new LocalValidationException("<" + m_name + "> requires " + m_required[i]);
		}
	}

	/** Checks this element and all those below it. */
	public void validate() throws StructureValidationException
	{
		try {
			validateThis();
		} catch (LocalValidationException e) {
			throw new StructureValidationException(e.getMessage(), e);
		}
		Iterator slots = m_slots.values().iterator();
		while (slots.hasNext()) {
			Iterator it = ((List)slots.next()).iterator();
			while (it.hasNext()) {
				Object child = it.next();
				if (child instanceof BoundElement)
					((BoundElement)child).validate();
			}
		}
	}

	/** The namespace written on this element when it is the document root. */
	protected String getNamespace()
	{
		return null;
	}

	void write(XMLWriter writer, String namespace) throws IOException
	{
		writer.startElement(m_name);
		if (namespace != null)
			writer.attribute("xmlns", namespace);
		Iterator attrs = m_attributes.entrySet().iterator();
		while (attrs.hasNext()) {
			Map.Entry entry = (Map.Entry)attrs.next();
			writer.attribute((String)entry.getKey(), (String)entry.getValue());
		}
		if (m_text != null)
			writer.characters(m_text);
		Iterator slots = m_slots.values().iterator();
		while (slots.hasNext()) {
			Iterator it = ((List)slots.next()).iterator();
			while (it.hasNext()) {
				Object child = it.next();
				if (child instanceof BoundElement)
					((BoundElement)child).write(writer, null);
				else if (child instanceof PCData)
					writer.characters(((PCData)child).getChars());
			}
		}
		writer.endElement(m_name);
	}

	/** Writes this element as a document. */
	public void marshal(XMLWriter writer, boolean declaration) throws IOException
	{
		if (declaration)
			writer.writeDeclaration();
		write(writer, getNamespace());
	}

	/** Writes this element, not as a document, through a marshaller. */
	public void marshal(Marshaller marshaller) throws IOException
	{
		marshaller.marshal(this);
	}

	public void validateAndMarshal(OutputStream out) throws IOException, StructureValidationException
	{
		validate();
		XMLWriter writer = new XMLWriter(out);
		marshal(writer, true);
		writer.flush();
	}

	/**
	 * Reads a document whose root is rootName.
	 * @param classes - element name to the BoundElement subclass bound to it; other names become plain BoundElements
	 */
	public static BoundElement unmarshal(InputStream in, String rootName, Map classes) throws UnmarshalException
	{
		Element root;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = dbf.newDocumentBuilder();
			builder.setErrorHandler(null);
			root = builder.parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new UnmarshalException("Cannot read XML: " + e.getMessage(), e);
		}
		if (!rootName.equals(localName(root)))
			throw new UnmarshalException("Expected <" + rootName + "> but found <" + localName(root) + ">");
		return bind(root, classes);
	}

	private static String localName(Node node)
	{
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static BoundElement bind(Element element, Map classes) throws UnmarshalException
	{
		String name = localName(element);
		BoundElement bound;
		try {
			Class c = (Class)classes.get(name);
			bound = c == null ? new BoundElement(name) : (BoundElement)c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new UnmarshalException("Cannot bind <" + name + ">", e);
		}
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr attr = (Attr)attrs.item(i);
			if (!"xmlns".equals(attr.getPrefix()) && !"xmlns".equals(attr.getName()))
				bound.m_attributes.put(localName(attr), attr.getValue());
		}
		if (bound.m_slots.isEmpty()) {
			bound.m_text = element.getTextContent();
			return bound;
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			List target = bound.slot(CONTENT);
			if (child instanceof Element) {
				String childName = localName(child);
				if (bound.slot(childName) != null)
					target = bound.slot(childName);
				if (target != null)
					target.add(bind((Element)child, classes));
			}
			else if ((child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
					&& target != null && child.getNodeValue().trim().length() > 0)
				target.add(new PCData(child.getNodeValue()));
		}
		return bound;
	}
}
