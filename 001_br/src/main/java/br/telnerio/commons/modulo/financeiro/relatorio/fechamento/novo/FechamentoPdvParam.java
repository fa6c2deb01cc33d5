/*
 * Holds the options for building one closing report: which closing (by id or code), whether it is
 * local, the user, PDV number, branch, date range, which sections to detail and how items are
 * summarised.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;

import java.time.LocalDate;

public class FechamentoPdvParam {

    private Long idFechamento;
    private String codigoFechamento;
    private boolean local;
    private String usuario;
    private int pdv;
    private String filial;
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    /**
     * By default sangrias, suprimentos, adms and digital wallets are detailed unless turned off,
     * while bandeiras must be turned on explicitly. resumoItens starts as null and pdv starts at
     * 0.
     */
    private boolean detalharSangrias = true;
    private boolean detalharSuprimentos = true;
    private boolean detalharAdms = true;
    private boolean detalharBandeiras = false;
    private boolean detalharCarteirasDigitais = true;
    private TipoResumoItensFechamento resumoItens;

    /**
     * Sets only the id, and every other option keeps its default. The no-argument constructor
     * below leaves idFechamento null.
     */
    public FechamentoPdvParam(Long idFechamento) {
        this.idFechamento = idFechamento;
    }

    public FechamentoPdvParam() {
    }

    public Long getIdFechamento() {
        return idFechamento;
    }

    public void setIdFechamento(Long idFechamento) {
        this.idFechamento = idFechamento;
    }

    public String getCodigoFechamento() {
        return codigoFechamento;
    }

    public void setCodigoFechamento(String codigoFechamento) {
        this.codigoFechamento = codigoFechamento;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public LocalDate getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(LocalDate periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public LocalDate getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(LocalDate periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

    public boolean isDetalharSangrias() {
        return detalharSangrias;
    }

    public void setDetalharSangrias(boolean detalharSangrias) {
        this.detalharSangrias = detalharSangrias;
    }

    public boolean isDetalharSuprimentos() {
        return detalharSuprimentos;
    }

    public void setDetalharSuprimentos(boolean detalharSuprimentos) {
        this.detalharSuprimentos = detalharSuprimentos;
    }

    public boolean isDetalharAdms() {
        return detalharAdms;
    }

    public void setDetalharAdms(boolean detalharAdms) {
        this.detalharAdms = detalharAdms;
    }

    public boolean isDetalharBandeiras() {
        return detalharBandeiras;
    }

    public void setDetalharBandeiras(boolean detalharBandeiras) {
        this.detalharBandeiras = detalharBandeiras;
    }

    public boolean isDetalharCarteirasDigitais() {
        return detalharCarteirasDigitais;
    }

    public void setDetalharCarteirasDigitais(boolean detalharCarteirasDigitais) {
        this.detalharCarteirasDigitais = detalharCarteirasDigitais;
    }

    public TipoResumoItensFechamento getResumoItens() {
        return resumoItens;
    }

    public void setResumoItens(TipoResumoItensFechamento resumoItens) {
        this.resumoItens = resumoItens;
    }

    // XOR alternado com duas chaves, do último caractere para o primeiro
    public static String decodificar(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] cs = new char[length];
        int chaveA = 93;
        int chaveB = 85;
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ chaveA);
            i--;
            // For odd lengths the loop ends here after index 0 took chaveA. For a length of four,
            // indices 3 and 1 use chaveA and indices 2 and 0 use chaveB.
            if (i < 0)
                break;
            cs[i] = (char) (s.charAt(i) ^ chaveB);
            i--;
        }
        return new String(cs);
    }

    /**
     * Performs a plain cast with no other effect, so a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
