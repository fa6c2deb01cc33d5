/*
 * Request carrying a batch-return XML file as raw bytes. The array is cloned on set and on get, so
 * neither side can change the other's copy.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

public class ProcessarRetornoLoteNfseRequest extends PojoRemotoNfseBase {

	private byte[] arquivoXml;

	public ProcessarRetornoLoteNfseRequest() {}

	public byte[] getArquivoXml() {
		if (arquivoXml != null) {
			return arquivoXml.clone();
		} else {
			return null;
		}
	}

	public void setArquivoXml(byte[] arquivoXml) {
		this.arquivoXml = arquivoXml != null ? arquivoXml.clone() : null;
	}
}
