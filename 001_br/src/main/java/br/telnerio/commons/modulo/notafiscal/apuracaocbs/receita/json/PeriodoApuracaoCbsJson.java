/*
 * Maps one assessment period of the reply and groups its debit and credit documents, both
 * DocumentoApuracaoCbsJson, with its payments.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodoApuracaoCbsJson {

    public String pa;
    public String dataArrecadacao;
    /**
     * Each list starts empty, so a period lacking the key can be iterated without a null check.
     */
    public List<DocumentoApuracaoCbsJson> debitos = new ArrayList<>();
    public List<DocumentoApuracaoCbsJson> creditos = new ArrayList<>();
    public List<PagamentoApuracaoCbsJson> pagamentos = new ArrayList<>();

}
