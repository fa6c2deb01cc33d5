/*
 * Carries one record as sixteen public String fields with no methods or checks. Every value,
 * codes, dates and amounts alike, is held as text, so any formatting happens wherever the fields
 * are filled.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

public class ObjetoJBsoftware {
    public String acao;
    public String cnpj;
    public String codigoContaContabil;
    public String codigoEmpresa;
    public String codigoFilial;
    public String codigoHistorico;
    public String codigoSubContaContabil;
    public String complementoHistorico;
    public String creditoDebeito;
    public String dataLancamentoContabil;
    public String grupoLCTO;
    public String inscricaoEstatudal;
    public String numeroLancamento;
    public String primeiraHistcta;
    public String tipoCnpj;
    public String valorDocumento;
}
