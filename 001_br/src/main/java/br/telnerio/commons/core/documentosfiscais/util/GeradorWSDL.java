/*
 * Runs the Axis2 WSDL2Java generator in this JVM with fixed options, a target package and a WSDL
 * location, and sets JVM system properties. main runs one fixed generation. prepararWS sets two
 * properties only when WSUtils.getFileTrust returns a file.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.apache.axis2.wsdl.WSDL2Java;

public class GeradorWSDL
{
	public static void main(String[] args) throws Exception
	{
		GeradorWSDL obj = new GeradorWSDL();
		obj.geraWSDL(Collector.IiIIiiiiiiIiiI(""),
			RegistroTabela.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Gera as classes cliente do web service com o WSDL2Java.
	 */
	public void geraWSDL(String caminho, String package1) throws Exception
	{
		System.setProperty(Collector.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));
		// Three option and value pairs: arr[3] joins a fixed prefix with the package, and arr[5]
		// is the WSDL location.
		String [] arr = new String[6];
		arr[0] = Collector.IiIIiiiiiiIiiI("");
		arr[1] = RegistroTabela.IiIIiiiiiiIiiI("");
		arr[2] = Collector.IiIIiiiiiiIiiI("");
		arr[3] = RegistroTabela.IiIIiiiiiiIiiI("")+package1;
		arr[4] = Collector.IiIIiiiiiiIiiI("");
		arr[5] = caminho;
		
		WSDL2Java.main(arr);		
	}	
	
	/**
	 * geraWSDL does not call this, so callers must invoke it themselves when these properties are
	 * needed.
	 */
	public void setProperties()
	{
		System.setProperty(RegistroTabela.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		System.setProperty(RegistroTabela.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		System.setProperty(RegistroTabela.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
	}	

	public static void prepararWS(String pathToJks, String password) throws Exception
	{
		File reject = WSUtils.getFileTrust(pathToJks, password);
		// A null result leaves the system properties unchanged.
		if (reject != null)
		{
			System.setProperty(RegistroTabela.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
			System.setProperty(RegistroTabela.IiIIiiiiiiIiiI(""), reject.getAbsolutePath());
		}		
	}
	

	
	/**
	 * Both check methods return without throwing for any certificate chain, and getAcceptedIssuers
	 * returns null.
	 */
	private static class DefaultTrustManager implements X509TrustManager {

		public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {}

		public X509Certificate[] getAcceptedIssuers() {return null;}
    }	
}
