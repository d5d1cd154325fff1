/*
 * Checks an XML document with a validating parser and collects every error the parser reports into
 * an XmlValidateResult, without failing on the first one. The SAX path and the DOM path both turn
 * off external general entities, external parameter entities and XInclude, attach a new
 * XMLErrorHandler, parse, and return that handler's result. The InputStream overload wraps the
 * stream and takes the SAX path.
 */
package com.norvilix.platform.common;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlValidator {
	
	/**
	 * Records both errors and fatal errors without throwing. Warnings fall through to
	 * DefaultHandler, which ignores them.
	 */
	static class XMLErrorHandler extends DefaultHandler {

		/**
		 * Each check builds a new handler, so results from different calls never mix.
		 */
		private XmlValidateResult xmlValidCheckVo = new XmlValidateResult();

		public XMLErrorHandler() {
		}

		@Override
		public void error(SAXParseException e) throws SAXException {
			xmlValidCheckVo.addError(e.getLineNumber(), e.getColumnNumber(), e.getLocalizedMessage());
		}

		@Override
		public void fatalError(SAXParseException e) throws SAXException {
			xmlValidCheckVo.addError(e.getLineNumber(), e.getColumnNumber(), e.getLocalizedMessage());
		}

		public XmlValidateResult getXMLValidCheckVO() {
			return xmlValidCheckVo;
		}
	}

	/**
	 * SAX방식으로 XML의 Valid여부를 체크한다.
	 *
	 * @param xmlSource XML
	 * @return
	 *
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public static XmlValidateResult saxValidCheck( InputSource xmlSource )
			throws ParserConfigurationException, IOException, SAXException {
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// A validating factory reports document validity errors through error() as well as errors
		// in how the document is formed.
		saxParserFactory.setValidating(true);
		// 외부 일반 엔티티와 외부 파라미터 엔티티는 해석하지 않는다
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxParserFactory.setXIncludeAware(false);

		XMLErrorHandler errorHandler = new XMLErrorHandler();

		try {
			SAXParser saxParser = saxParserFactory.newSAXParser();
			// The same handler serves as the content handler and the error handler.
			saxParser.parse(xmlSource, errorHandler);
		} catch (SAXParseException e) {
			// A fatal error can still end the parse with this exception after fatalError has
			// recorded it. Catching it here returns the errors gathered so far, while other
			// SAXExceptions and IOExceptions still reach the caller.
			e.printStackTrace();
		}

		return errorHandler.getXMLValidCheckVO();
	}

	/**
	 * DOM방식으로 XML의 Valid여부를 체크한다.
	 *
	 * @param xmlSource XML
	 * @return
	 *
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public static XmlValidateResult domValidCheck( InputSource xmlSource )
			throws ParserConfigurationException, IOException, SAXException {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setValidating(true);
		// 외부 일반 엔티티와 외부 파라미터 엔티티는 해석하지 않는다
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setXIncludeAware(false);
		// This keeps entity reference nodes in the DOM and does not replace them with their text.
		docBuilderFactory.setExpandEntityReferences(false);

		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		XMLErrorHandler errorHandler = new XMLErrorHandler();
		docBuilder.setErrorHandler(errorHandler);
		// Unlike saxValidCheck, there is no catch here, so a SAXParseException from parse reaches
		// the caller and the result is returned only when parsing completes.
		docBuilder.parse(xmlSource);

		return errorHandler.getXMLValidCheckVO();
	}
	
	public static XmlValidateResult saxValidCheck( InputStream xmlStream )
			throws ParserConfigurationException, IOException, SAXException {
		
		return saxValidCheck( new InputSource(xmlStream) );
		
	}
}
