/*
 * Holds one signatory of the bookkeeping (name, CPF, qualification and accountant CRC) and turns
 * it into a J930 line. getLayout writes the fields in a fixed order through the inherited append
 * helpers. validarRegistro adds one exception per missing required field to the record's list
 * instead of throwing. The qualification can be set directly or from its textual code, which is
 * matched against the IdentificacaoSignatario values.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.sped.contabil.IdentificacaoSignatario;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

import java.util.List;

@RegistroSpedContabilAnotacao(registro = "J930", descricao = "Identificação dos signatários da escrituração")
public class RegistroJ930 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ {

    public static final long serialVersionUID = 988506583706930010L;

    private String nomeSignatario;
    private String cpf;
    private String crcContabilista;
    /**
     * Stays null until a setter supplies it; getLayout and validarRegistro both treat null as no
     * qualification.
     */
    private IdentificacaoSignatario signatario;
    
    public String getNomeSignatario() {
        return nomeSignatario;
    }
    
    public void setNomeSignatario(String nomeSignatario) {
        this.nomeSignatario = nomeSignatario;
    }
    
    public String getCpf() {
        return cpf;
    }
    
    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
    
    public String getCrcContabilista() {
        return crcContabilista;
    }
    
    public void setCrcContabilista(String crcContabilista) {
        this.crcContabilista = crcContabilista;
    }
    
    public IdentificacaoSignatario getSignatario() {
        return signatario;
    }
    
    public void setSignatario(IdentificacaoSignatario signatario) {
        this.signatario = signatario;
    }

    /** The qualification from its code as the signatory's register keeps it (text); an unknown code leaves none. */
    public void setSignatario(String codigoSignatario) {
        // The code is first turned into an integer, with -1 given to string2Integer as the
        // fallback, and then matched by id.
        this.signatario = br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(IdentificacaoSignatario.class,
                br.telnerio.commons.core.util.Util.string2Integer(codigoSignatario, -1));
    }
    
    @Override
    public String getLayout() {
        StringBuilder linha = new StringBuilder();
        
        appendString(linha, getRegistro());
        appendString(linha, getNomeSignatario());
        appendString(linha, getCpf());
        // With no qualification, both the description and the code are written as empty fields, so
        // the line keeps the same number of fields; the description goes before the code.
        appendString(linha, getSignatario() != null ? getSignatario().getDescricao() : "");
        appendString(linha, getSignatario() != null ? getSignatario().getId() : "");
        appendString(linha, getCrcContabilista());
        appendFim(linha);

        return linha.toString();
    }
    
    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        // Null and empty are handled alike. The three checks are independent, so a record missing
        // name, CPF and qualification gets three entries. The CRC is not checked at all.
        if (getNomeSignatario() == null || getNomeSignatario().isEmpty()) {
            getExcecoes().add(new SpedContabilException(ConversorResultSet.IiIIiiiiiiIiiI(""), getClass(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        
        if (getCpf() == null || getCpf().isEmpty()) {
            getExcecoes().add(new SpedContabilException(ConversorResultSet.IiIIiiiiiiIiiI(""), getClass(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        
        if (getSignatario() == null) {
            getExcecoes().add(new SpedContabilException(ConversorResultSet.IiIIiiiiiiIiiI(""), getClass(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        
        return excecoes;
    }
}
