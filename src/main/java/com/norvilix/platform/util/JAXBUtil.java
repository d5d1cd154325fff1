/*
 * Converts between JAXB-bound Java objects and XML, reads JSON into the same kind of objects, and
 * wraps plain Jettison JSON parsing and printing. XML input goes through createSafeReader, which
 * gives JAXB a StAX reader with DTD and external entity support turned off. JSON input becomes a
 * Jettison JSONObject exposed as an XMLStreamReader under the mapped convention, so JAXB reads it
 * as if it were XML. Each call builds its own JAXBContext, so the methods share no state and need
 * no call order.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.collection.JsonArray;
import com.norvilix.platform.collection.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.IOUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.codehaus.jettison.mapped.Configuration;
import org.codehaus.jettison.mapped.MappedNamespaceConvention;
import org.codehaus.jettison.mapped.MappedXMLStreamReader;

public class JAXBUtil {
	/**
	 * Trims first because XML allows nothing, not even whitespace, before an XML declaration. The
	 * cast throws ClassCastException if the root element binds to a class other than cls.
	 */
	public static <T> T unmarshalling(String source, Class<T> cls) throws JAXBException, UnsupportedEncodingException {
        JAXBContext context = JAXBContext.newInstance(cls);
        Unmarshaller um = context.createUnmarshaller();
        return cls.cast(um.unmarshal(createSafeReader(new ByteArrayInputStream(source.trim().getBytes("UTF-8")))));
    }
    
	/**
	 * Nothing here closes inputStream, so the caller keeps ownership of it.
	 */
	public static <T> T unmarshalling(InputStream inputStream, Class<T> cls) throws JAXBException,UnsupportedEncodingException {
        JAXBContext context = JAXBContext.newInstance(cls);
        Unmarshaller um = context.createUnmarshaller();
        return cls.cast(um.unmarshal(createSafeReader(inputStream)));
    }

	// XML reader with DTDs and external entities disabled
	private static XMLStreamReader createSafeReader(InputStream inputStream) throws JAXBException {
		// Both properties are set before the reader is created because they govern the readers
		// this factory makes afterwards.
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		try {
			return factory.createXMLStreamReader(inputStream);
		} catch (XMLStreamException e) {
			// Wrapped so that callers only have to handle JAXBException.
			throw new JAXBException(e);
		}
	}
	
	public static <T> String marshalling(T obj) {
		String xml = "";
		// Output is indented and declares UTF-8. Any failure is rethrown as IllegalStateException
		// naming the class, so the empty default is never returned.
		try {
			StringWriter strbuf = new StringWriter();
			JAXBContext context = JAXBContext.newInstance(obj.getClass());
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			m.marshal(obj, strbuf);
			xml = strbuf.toString();
		} catch (Exception e) {
			throw new IllegalStateException("marshalling error [" + obj.getClass().getName() + "]", e);
		}
		return xml;
	}

	public static <T> T unmarshallingJSONObject(InputStream inputStream,
			Class<T> cls) throws JAXBException, JSONException, XMLStreamException, IOException {
		StringWriter writer = new StringWriter();
		// The whole stream is read into memory, because the JSONObject constructor used below
		// takes a complete string.
		IOUtils.copy(inputStream, writer, "UTF-8");
		String theJsonString = writer.toString();
		
		JAXBContext context = JAXBContext.newInstance(cls);

		// the JSON string has to be converted to a JSONObject before it can be read as XML
		JSONObject jsonObj = new JSONObject(theJsonString);
		// Under the default mapped convention keys become element names, so {"user":{"name":"a"}}
		// reads as <user><name>a</name></user>. The top-level key must therefore name a root
		// element known for cls.
		Configuration config = new Configuration();
		MappedNamespaceConvention convention = new MappedNamespaceConvention(
				config);
		XMLStreamReader xmlStreamReader = new MappedXMLStreamReader(jsonObj,
				convention);

		Unmarshaller um = context.createUnmarshaller();
		return cls.cast(um.unmarshal(xmlStreamReader));
	}
	
	public static <T> T unmarshallingJSONObject(String theJsonString, Class<T> cls) throws JAXBException, UnsupportedEncodingException, JSONException, XMLStreamException {
		JAXBContext context = JAXBContext.newInstance(cls);
		JSONObject jsonObj = new JSONObject(theJsonString);
		Configuration config = new Configuration();
		MappedNamespaceConvention convention = new MappedNamespaceConvention( config );
		XMLStreamReader xmlStreamReader = new MappedXMLStreamReader( jsonObj, convention );

		Unmarshaller um = context.createUnmarshaller();
        return cls.cast(um.unmarshal(xmlStreamReader));
	}
	

    public static JSONObject unmarshallJSONObject(String json) throws JSONException {
    	return new JSONObject(json);
    }
    
    public static JSONArray unmarshallJSONArray(String json) throws JSONException {
    	return new JSONArray(json);
    }
    
    /**
     * Copies only the top-level keys. Each value passes through getString, so nested objects and
     * arrays land in ret as their JSON text.
     */
    public static JsonObject unmarshallJsonObject(String json) throws JSONException {
    	JSONObject obj = new JSONObject(json);
    	JsonObject ret = new JsonObject();
    	Iterator it = obj.keys();
    	while (it.hasNext()) {
    		String n = (String) it.next();
    		ret.put(n, obj.getString(n));
    	}
    	return ret;
    }
    
    public static String marshallJSONObject(JsonObject jo) {
 	   return new JSONObject(jo).toString();
    }
    public static String marshallJSONArray(JsonArray ja) {
    	return new JSONArray(ja).toString();
    }
}
