/*
 * Maps one debit or credit document of a period, as listed in PeriodoApuracaoCbsJson, with its
 * amounts nested under cbs.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentoApuracaoCbsJson {

    public Integer origem;
    public Integer documento;
    public String chave;
    public String emissao;
    public String registro;
    public String atualizacao;
    public ValoresCbsJson cbs = new ValoresCbsJson();

}
