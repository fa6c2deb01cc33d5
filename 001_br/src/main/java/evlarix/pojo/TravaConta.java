/*
 * Records a lock on a customer account: the account number and its order type, the branch code,
 * the station and its type, the time, the user and waiter names, and the kind of lock. Accessors
 * are plain except getTipoTravaConta, which fills in a default on first read. toString builds a
 * one-line description of every field, using separator text returned by static calls on
 * FinalizadorFacade and IbsUfIPM, so this class depends on both only for that method.
 */
package evlarix.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTravaConta;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;

import evdemex.servidor.facade.FinalizadorFacade;

public class TravaConta extends AbstractPojo {

    private Long id;

    /**
     * Account number being locked, as a Long that may be null.
     */
    private Long conta;

    private TipoPedidoEvlarix tipoConta;

    private String codigoFilial;

    /**
     * The station name and its TipoEstacaoEvlarix are set separately, and nothing ties one to the
     * other.
     */
    private String estacao;
    private TipoEstacaoEvlarix tipoEstacao;

    private LocalDateTime dataHora;
    
    private String nomeUsuario;
    private String nomeGarcom;
    
    private TipoTravaConta tipoTravaConta;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getConta() {
        return conta;
    }

    public void setConta(Long conta) {
        this.conta = conta;
    }

    public String getEstacao() {
        return estacao;
    }

    public void setEstacao(String estacao) {
        this.estacao = estacao;
    }

    public TipoEstacaoEvlarix getTipoEstacao() {
        return tipoEstacao;
    }

    public void setTipoEstacao(TipoEstacaoEvlarix tipoEstacao) {
        this.tipoEstacao = tipoEstacao;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    @JsonIgnore
    @Override
    public Object getCodigo() {
        return super.getCodigo();
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public TipoPedidoEvlarix getTipoConta() {
        return tipoConta;
    }

    public void setTipoConta(TipoPedidoEvlarix tipoConta) {
        this.tipoConta = tipoConta;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNomeGarcom() {
        return nomeGarcom;
    }

    public void setNomeGarcom(String nomeGarcom) {
        this.nomeGarcom = nomeGarcom;
    }

    /**
     * The getter writes COMPLETA into the field when it is null. After the first read the field is
     * never null again, even though no setter was called.
     */
    public TipoTravaConta getTipoTravaConta() {
    	if(tipoTravaConta == null)
    		tipoTravaConta = TipoTravaConta.COMPLETA;
    	
        return tipoTravaConta;
    }

    public void setTipoTravaConta(TipoTravaConta tipoTravaConta) {
        this.tipoTravaConta = tipoTravaConta;
    }

	@Override
	public String toString() {
		// Reads tipoTravaConta straight from the field, so it prints null if getTipoTravaConta has
		// not run yet. The separators alternate between the two static calls, and only the quote
		// marks and closing brace are literal here.
		return new StringBuilder().append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(id).append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(conta)
				.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(tipoConta)
				.append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(codigoFilial)
				.append('\'').append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(estacao).append('\'')
				.append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(tipoEstacao)
				.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(dataHora)
				.append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(nomeUsuario)
				.append('\'').append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(nomeGarcom).append('\'')
				.append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(tipoTravaConta)
				.append('}').toString();
	}

}
