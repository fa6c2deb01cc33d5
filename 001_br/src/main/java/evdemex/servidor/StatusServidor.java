package evdemex.servidor;

import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import java.time.LocalDate;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class StatusServidor {
    private Integer pendProc;
    private Integer pendCont;
    private FormaEmissaoNfe formEmiss;
    private TipoAmbienteNfe tpAmb;
    private boolean possuiLicenca;
    private LocalDate validadeCertificado;
    private RegistroUsuarioResponse registroUsuario;

    /**
     * @return the pendProc
     */
    public Integer getPendProc() {
        return pendProc;
    }

    /**
     * @param pendProc the pendProc to set
     */
    public void setPendProc(Integer pendProc) {
        this.pendProc = pendProc;
    }

    /**
     * @return the pendCont
     */
    public Integer getPendCont() {
        return pendCont;
    }

    /**
     * @param pendCont the pendCont to set
     */
    public void setPendCont(Integer pendCont) {
        this.pendCont = pendCont;
    }

    /**
     * @return the formEmiss
     */
    public FormaEmissaoNfe getFormEmiss() {
        return formEmiss;
    }

    /**
     * @param formEmiss the formEmiss to set
     */
    public void setFormEmiss(FormaEmissaoNfe formEmiss) {
        this.formEmiss = formEmiss;
    }

    /**
     * @return the tpAmb
     */
    public TipoAmbienteNfe getTpAmb() {
        return tpAmb;
    }

    /**
     * @param tpAmb the tpAmb to set
     */
    public void setTpAmb(TipoAmbienteNfe tpAmb) {
        this.tpAmb = tpAmb;
    }

    /**
     * @return the possuiLicenca
     */
    public boolean isPossuiLicenca() {
        return possuiLicenca;
    }

    /**
     * @param possuiLicenca the possuiLicenca to set
     */
    public void setPossuiLicenca(boolean possuiLicenca) {
        this.possuiLicenca = possuiLicenca;
    }

    /**
     * @return the validadeCertificado
     */
    public LocalDate getValidadeCertificado() {
        return validadeCertificado;
    }

    /**
     * @param validadeCertificado the validadeCertificado to set
     */
    public void setValidadeCertificado(LocalDate validadeCertificado) {
        this.validadeCertificado = validadeCertificado;
    }

    /**
     * @return the registroUsuario
     */
    public RegistroUsuarioResponse getRegistroUsuario() {
        return registroUsuario;
    }

    /**
     * @param registroUsuario the registroUsuario to set
     */
    public void setRegistroUsuario(RegistroUsuarioResponse registroUsuario) {
        this.registroUsuario = registroUsuario;
    }

    public static String desembaralhar(Object obj) {
        String in = (String) obj;
        int len = in.length();
        char[] out = new char[len];
        int chave1 = -(-5) << -(-3) ^ -(-3);
        int chave2 = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) << (5 >> 1) ^ -(-1));

        int i = len - (3 >> 1);

        int chave = chave2;
        while (i >= 0) {
            out[i] = (char) (in.charAt(i--) ^ chave);
            if (i < 0) {
                break;
            }
            out[i] = (char) (in.charAt(i--) ^ chave1);
        }

        return new String(out);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
