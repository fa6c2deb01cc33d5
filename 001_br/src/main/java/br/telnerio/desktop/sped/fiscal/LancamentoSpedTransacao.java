/*
 * Edits one SPED entry of a given record type through a LancamentoSpedView, with LancamentoSpedRN
 * as the business rule. getObjeto completes the entry taken from the form: it sets type, global
 * flag, filial and company. For E250 and F700 it also copies combo and CNPJ values into the
 * generic text fields. setIdBinding reverses that mapping when an existing entry is loaded, so
 * both methods must keep the same text-field layout for each type.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaDeducao;
import br.telnerio.commons.sped.contribuicoes.IndicadorOrigemDeducao;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LancamentoSpedTransacao extends JanelaTransacao<LancamentoSpedView> {
	
	public static final long serialVersionUID = -5445849476041340359L;
	
	/**
	 * Fixed per window. It decides which extra fields getObjeto fills.
	 */
	private TipoRegistroSped tipoRegistroSped;
	private boolean registroGlobal;

	
	public LancamentoSpedTransacao(String nomeJanela, String descricaoJanela, TipoRegistroSped tipoRegistro, boolean registroGlobal) {
		super(nomeJanela, descricaoJanela);
		setFormPanel(new LancamentoSpedView(tipoRegistro));
		setRegraNegocio(LancamentoSpedRN.getInstance());
		this.tipoRegistroSped = tipoRegistro;
		this.registroGlobal = registroGlobal;
	}
	
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		LancamentoSped o = (LancamentoSped) super.getObjeto();
		if (o != null) {
			// An entry that already has a type keeps it, and only a missing type is filled from
			// the window.
			if (o.getTipoRegistroSped() == null) {
				o.setTipoRegistroSped(tipoRegistroSped);				
			}
			o.setRegistroGlobal(registroGlobal);
			o.setIdFilial(Contexto.getInstance().getFilial().getId());
			o.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
			
			// Here the window's type picks the branch, while setIdBinding branches on the loaded
			// entry's own type.
			if (TipoRegistroSped.E250.equals(tipoRegistroSped)) {
				ObrigacaoIcmsRecolher obrigacao = getFormPanel().getComboObrigacaoIcmsRecolher().getValor();
				o.setTexto3(obrigacao.getId());
			} else if (TipoRegistroSped.F700.equals(tipoRegistroSped)) {
				o.setTexto2(getFormPanel().getComboIndicadorOrigemDeducao().getValor().getId());
				// The nature id is stored as text, which is why setIdBinding parses it back with
				// Integer.valueOf.
				o.setTexto3(getFormPanel().getComboIndicadorNaturezaDeducao().getValor().getId().toString());
				o.setTexto4(getFormPanel().getEditCnpj().getValorString());
			}
		}
		
		return o;
	}
	
	@Override
	public void setIdBinding(Object valor) throws UnicoMensagemUsuarioException {
		super.setIdBinding(valor);
		// The entry is reloaded by id only when the mode is non-zero, and its text fields are then
		// copied into the extra controls.
		if(getModo() != 0){
			LancamentoSped lancamentoSped = LancamentoSpedRN.getInstance().buscarPorId((Long) ((Long) valor));
			if (TipoRegistroSped.E250.equals(lancamentoSped.getTipoRegistroSped())) {
				getFormPanel().getComboObrigacaoIcmsRecolher().setValor(EnumUtils.getPorId(ObrigacaoIcmsRecolher.class, lancamentoSped.getTexto3()));
			
			}else if (TipoRegistroSped.F700.equals(lancamentoSped.getTipoRegistroSped())) {
				getFormPanel().getComboIndicadorOrigemDeducao().setValor(EnumUtils.getPorId(IndicadorOrigemDeducao.class, lancamentoSped.getTexto2()));
				getFormPanel().getComboIndicadorNaturezaDeducao().setValor(EnumUtils.getPorId(IndicadorNaturezaDeducao.class, Integer.valueOf(lancamentoSped.getTexto3())));
				getFormPanel().getEditCnpj().setValor(lancamentoSped.getTexto4());
			}
		}
	}
}
