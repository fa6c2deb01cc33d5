/*
 * Edits the fiscal integration parameters of the Filial found by idFilial in a transaction window.
 * setIdBinding loads the branch and fills the view. When parameters exist, it also updates the
 * fields for the stored integration type. On save, getObjeto clears the option flags that the
 * chosen TipoIntegracaoFiscal does not support and returns the re-read Filial for persistence.
 * After saving, the branch context is refreshed.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametrosIntegracaoFiscalTransacao extends JanelaTransacao<ParametrosIntegracaoFiscalView> {

	public static final long serialVersionUID = 1L;

	private final Long idFilial;

	public ParametrosIntegracaoFiscalTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
		super(null, ParametrosLF.IIiiIiiiiIIii(""));
		setFormPanel(new ParametrosIntegracaoFiscalView());
		setRegraNegocio(FilialRN.getInstance());
		// This must stay before setIdBinding, which reads idFilial rather than its argument.
		this.idFilial = idFilial;
		setModo(1);
		setIdBinding(null);
	}

	@Override
	public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
		super.setIdBinding(null);
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		getFormPanel().populaView(filial.getParametroIntegracaoFiscal());
		// populaView may receive null, but atualizaCampos is only called when parameters exist,
		// since it needs their integration type.
		if(filial.getParametroIntegracaoFiscal() != null){
			getFormPanel().atualizaCampos(filial.getParametroIntegracaoFiscal().getTipoIntegracaoFiscal());	
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		ParametroIntegracaoFiscal parametroIntegracaoFiscal = (ParametroIntegracaoFiscal) super.getObjeto();
		TipoIntegracaoFiscal tipoIntegracaoFiscal = parametroIntegracaoFiscal.getTipoIntegracaoFiscal();
		
		// For example, if the type does not support reporting controlled sent products, the flag
		// is stored as false even when the user checked it. The next two checks work the same way.
		if (!tipoIntegracaoFiscal.isInformaSeControlaProdutosEnviados()) {
			parametroIntegracaoFiscal.setControlaProdEnviadosIntFiscal(false);
		}

		if (!tipoIntegracaoFiscal.isUtilizaCheckTributacaoFinal()) {
			parametroIntegracaoFiscal.setUtilizaAliquotaFinalIntFiscal(false);
		}

		if (!tipoIntegracaoFiscal.isRetornaCFOP()) {
			parametroIntegracaoFiscal.setAtualizaCfopIntegracaoFiscal(false);
		}

		filial.setParametroIntegracaoFiscal(parametroIntegracaoFiscal);
		return filial;
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		// The context is refreshed with a fresh read of the branch before the superclass post-save
		// step runs.
		super.atualizaContextoFilial(FilialRN.getInstance().buscarPorId(idFilial));
		super.depoisGravar();
	}
}
