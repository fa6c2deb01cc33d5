/*
 * Describes the technical-responsible block that XStream writes under the aliases CNPJ, xContato,
 * email, fone, idCSRT and hashCSRT. Both constructors set the same contact defaults. The
 * three-argument one can also attach CSRT data taken from a CsrtDFe built from the document key
 * and environment. The static helpers either decode text by alternating XOR from the end, or
 * return the argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoResponsavelTecnicoSEFAZ {
      
    @XStreamAlias("CNPJ")
    @XStreamConverter(XStreamCNPJConverter.class)
	private String cnpj;
      
    @XStreamAlias("xContato")
	private String contato;
  
    @XStreamAlias("email")
	private String email;
     
    @XStreamAlias("fone")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
	private String fone;

    /**
     * Stays null unless the CSRT branch of the three-argument constructor fills it. XStream leaves
     * null fields out of the output.
     */
    @XStreamAlias("idCSRT")
	private String idCSRT;

    /**
     * Filled together with idCSRT, from the cached digest of the same CsrtDFe.
     */
    @XStreamAlias("hashCSRT")
	private String hashCSRT;

    public InformacaoResponsavelTecnicoSEFAZ(){
        this.cnpj = "";
        this.contato = "SOFTHOUSE EXEMPLO - DESENVOLVIMENTO";
        this.email = "";
        this.fone = "";
    }

    public InformacaoResponsavelTecnicoSEFAZ(EnviarResponsavelTecnico enviarResponsavelTecnico, TipoAmbienteNfe tipoAmbiente, String chaveNfe){
        this.cnpj = "";
        this.contato = "SOFTHOUSE EXEMPLO - DESENVOLVIMENTO";
        this.email = "";
        this.fone = "";
        // Calling equals on the constant keeps a null option safe; any value other than
        // ENVIAR_CSRT skips the CSRT data.
        if(EnviarResponsavelTecnico.ENVIAR_CSRT.equals(enviarResponsavelTecnico)){
            CsrtDFe csrt = new CsrtDFe(chaveNfe, tipoAmbiente);
            // Both values are required, so a key prefix or environment without a configured code
            // leaves idCSRT and hashCSRT null. getHashCSRT caches its result, so the second call
            // below does not hash again.
            if(csrt.getCsrt() != null && csrt.getHashCSRT() != null){
                this.setHashCSRT(csrt.getHashCSRT());
                // The id is copied only after the hash succeeded, so the two fields are filled as
                // a pair.
                this.setIdCSRT(csrt.getId());
            }
        }
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    public String getIdCSRT() {
        return this.idCSRT;
    }

    public void setIdCSRT(String idCSRT) {
        this.idCSRT = idCSRT;
    }

    public String getHashCSRT() {
        return this.hashCSRT;
    }

    public void setHashCSRT(String hashCSRT) {
        this.hashCSRT = hashCSRT;
    }

    // Decodifica o texto aplicando XOR alternado a partir do último caractere
    public static String decodificarTexto(Object texto){
        String chaveDecifrar = (String) texto;
        char[] decodedChar = new char[chaveDecifrar.length()];
        int y = -(-1) << -(-3) ^ -(-5);
        int x = (5 >> 1 ^ -(-5)) << -(-3) ^ (2 ^ 3);
        int z;
        // -(-1) is 1, so the walk begins at the last index. It alternates key x, then key y,
        // moving toward index 0.
        for(z = chaveDecifrar.length() - -(-1);z >=0;) {
            decodedChar[z] = (char) (chaveDecifrar.charAt(z--) ^ x);
            // Lets odd-length input end after its first character without reading index -1.
            if(z < 0) break;
            decodedChar[z] = (char) (chaveDecifrar.charAt(z--) ^ y);
        }

        return new String(decodedChar);
    }

    /**
     * A pass-through: a non-String argument throws ClassCastException and null is returned as
     * null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

	public static String getString(Object texto) {
		return (String) texto;
	}
}
