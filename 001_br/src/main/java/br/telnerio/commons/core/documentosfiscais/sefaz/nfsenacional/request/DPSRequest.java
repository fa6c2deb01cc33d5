/*
 * Request body for sending a DPS: one encoded DPS string or a batch list under the JSON key
 * LoteXmlGZipB64.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.request;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DPSRequest extends UniRestRequest
{
    public String dpsXmlGZipB64;

    @JsonProperty("LoteXmlGZipB64")
    public List<String> loteXmlGZipB64;

	/**
	 * Each constructor fills one of the two payload fields and leaves the other null. That null
	 * field is the one form of the request that is not in use.
	 */
	public DPSRequest(String dpsXmlGZipB64)
	{
		super();
		this.dpsXmlGZipB64 = dpsXmlGZipB64;
	}

	public DPSRequest(List<String> loteXmlGZipB64)
    {
        super();
        this.loteXmlGZipB64 = loteXmlGZipB64;
    }

    public String getDpsXmlGZipB64() {
		return dpsXmlGZipB64;
	}

	public void setDpsXmlGZipB64(String dpsXmlGZipB64) {
		this.dpsXmlGZipB64 = dpsXmlGZipB64;
	}

	public List<String> getLoteXmlGZipB64() {
        return loteXmlGZipB64;
    }

    public void setLoteXmlGZipB64(List<String> loteXmlGZipB64) {
        this.loteXmlGZipB64 = loteXmlGZipB64;
    }
}
