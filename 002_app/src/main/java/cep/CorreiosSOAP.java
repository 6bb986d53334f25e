/*
 * Looks up a Brazilian postal code through the Correios SOAP service and maps the reply to an
 * EnderecoDoCep. fetchAddress strips the code to digits and sends the message built by
 * buildSoapRequest. It then scans the reply's result element for street, district, city and state
 * values. The outcome is one of three: a full address, a successful lookup with nothing found, or
 * a failure after any exception.
 */
package cep;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.NodeList;

import web.HttpUtils;

public class CorreiosSOAP {

	/**
	 * Manual check: prints one lookup and exits the JVM.
	 */
	public static void main(String args[]) {
		try {
			System.out.println(fetchAddress("38408444"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}

	public static EnderecoDoCep fetchAddress(String cep) {
		try {
			// The \D* pattern removes every non-digit, so a code written with a hyphen is sent as
			// digits only.
			cep = cep.replaceAll("\\D*", "");
			
			// Create SOAP Connection
			SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
			SOAPConnection soapConnection = soapConnectionFactory.createConnection();

			// Send SOAP Message to SOAP Server
			String url = "https://apps.correios.com.br/SigepMasterJPA/AtendeClienteService/AtendeCliente?wsdl";
			SOAPMessage soapResponse = soapConnection.call(buildSoapRequest(cep), HttpUtils.hostUrl(url));

			// extract result
			String bairro = null;
			String cidade = null;
			String end = null;
			String uf = null;
			// The field nodes are read as the children of the body's first child's first child. A
			// reply shaped otherwise throws, and the catch turns that into the failure result.
			NodeList l = soapResponse.getSOAPBody().getFirstChild().getFirstChild().getChildNodes();
			for (int i = 0; i < l.getLength(); i++) {
				String n = l.item(i).getNodeName();
				// Names are matched by lowercase substring in the order bairro, cidade, end, uf. A
				// name containing more than one key goes to the earliest matching branch.
				if (n != null) {
					n = n.toLowerCase();
					if (n.contains("bairro")) {
						bairro = l.item(i).getTextContent();
					} else if (n.contains("cidade")) {
						cidade = l.item(i).getTextContent();
					} else if (n.contains("end")) {
						end = l.item(i).getTextContent();
					} else if (n.contains("uf")) {
						uf = l.item(i).getTextContent();
					}
				}
			}
			soapConnection.close();

			// A missing, empty or literal "null" city means the service answered without a match.
			// That case is reported as successful but not found.
			if (cidade!=null && !cidade.isEmpty() && !cidade.equalsIgnoreCase("null")) {
				return new EnderecoDoCep(cep, end, bairro, cidade, uf);
			} else {
				return new EnderecoDoCep(true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new EnderecoDoCep(false, false);
	}

	private static SOAPMessage buildSoapRequest(String cep) throws SOAPException {
		// Create SOAP Message
		MessageFactory messageFactory = MessageFactory.newInstance();
		SOAPMessage soapMessage = messageFactory.createMessage();
		SOAPPart soapPart = soapMessage.getSOAPPart();
		String serverURI = "http://cliente.bean.master.sigep.bsb.correios.com.br/";

		// SOAP Envelope
		SOAPEnvelope envelope = soapPart.getEnvelope();
		// The envelope's default SOAP-ENV prefix is replaced by soapenv and the cli namespace is
		// declared. The body then holds cli:consultaCEP with one cep child carrying the digits.
		envelope.removeNamespaceDeclaration("SOAP-ENV");
		envelope.setPrefix("soapenv");
		envelope.getHeader().setPrefix("soapenv");
		envelope.getBody().setPrefix("soapenv");
		envelope.addNamespaceDeclaration("cli", serverURI);

		SOAPElement element = envelope.getBody().addChildElement("consultaCEP", "cli").addChildElement("cep");
		element.addTextNode(cep);

		// An empty SOAPAction header is added. saveChanges applies it and the body before the
		// message is sent.
		MimeHeaders headers = soapMessage.getMimeHeaders();
		headers.addHeader("SOAPAction", "");

		soapMessage.saveChanges();

		return soapMessage;
	}

}
