/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, written for this project (the library is
 * not served by any registry). Writes bodyOut (a SoapObject or other KvmSerializable) as a SOAP
 * envelope and parses a response envelope into bodyIn: a SoapObject named after the response
 * element whose properties are its child elements (text as String, nested elements as
 * SoapObject, xsi:nil as null). A SOAP Fault in the response is thrown as an IOException.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    private static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request envelope as XML text, with bodyOut in the body. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // The schema namespaces are the 2001 ones for every version in this stub, whereas ksoap2
        // switches VER10 envelopes to the 1999 XML Schema namespaces.
        sb.append("<v:Envelope xmlns:v=\"").append(version == VER12 ? ENV12 : ENV11)
                .append("\" xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD).append("\">");
        sb.append("<v:Header/><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject op = (SoapObject) bodyOut;
            sb.append("<n0:").append(op.getName()).append(" xmlns:n0=\"").append(escape(op.getNamespace())).append("\">");
            writeProperties(sb, op);
            sb.append("</n0:").append(op.getName()).append('>');
        } else if (bodyOut != null) {
            writeElement(sb, bodyOut.getClass().getSimpleName(), bodyOut);
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private static void writeProperties(StringBuilder sb, KvmSerializable object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, null, info);
            writeElement(sb, info.name, object.getProperty(i));
        }
    }

    private static void writeElement(StringBuilder sb, String name, Object value) {
        if (value == null) {
            sb.append('<').append(name).append(" i:nil=\"true\"/>");
            return;
        }
        sb.append('<').append(name);
        if (value instanceof KvmSerializable) {
            sb.append('>');
            writeProperties(sb, (KvmSerializable) value);
        } else {
            String type = xsdType(value);
            if (type != null) {
                sb.append(" i:type=\"d:").append(type).append('"');
            }
            sb.append('>').append(escape(value.toString()));
        }
        sb.append("</").append(name).append('>');
    }

    private static String xsdType(Object value) {
        if (value instanceof String) return "string";
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Parses a response envelope from in and sets bodyIn. */
    public void parse(InputStream in) throws IOException {
        Element root;
        try {
            // This stub reads the response from a raw stream with a DOM parser, whereas ksoap2's
            // parse takes an XmlPullParser and may also throw XmlPullParserException.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Invalid SOAP response: " + e.getMessage(), e);
        }
        Element body = firstChild(root, "Body");
        Element result = body == null ? null : firstChild(body, null);
        if (result == null) {
            throw new IOException("SOAP response without a body element");
        }
        // A fault becomes a plain IOException holding only the fault's text, whereas ksoap2 builds
        // a SoapFault, an IOException subclass with the fault code and fault string as fields.
        if ("Fault".equals(result.getLocalName())) {
            throw new IOException("SOAP fault: " + result.getTextContent().trim());
        }
        bodyIn = toSoapObject(result);
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                Object value;
                if (firstChild(child, null) != null) {
                    value = toSoapObject(child);
                } else if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
                    value = null;
                } else {
                    value = child.getTextContent();
                }
                object.addProperty(child.getLocalName(), value);
            }
        }
        return object;
    }

    /** The first child element with the given local name (any name if null), or null. */
    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}
