/*
 * Report window that collects a period, a client entity and the editNotasFiscais text and passes
 * them in executar to ConhecimentoPorNotaFiscalRelatorio, which builds the returned Remessa. The
 * constructor presets the period to the current month. getFormPanelParametros lays out the editors
 * and, for a client-restricted user, fixes the client to that user's entity. Editors and the user
 * are created lazily on the first getter call, so the form and executar read the same instances.
 */
package br.telnerio.desktop.modulo.conhecimento.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.conhecimento.relatorio.ConhecimentoPorNotaFiscalRelatorio;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ConhecimentoPorNotaFiscalView extends JanelaRelatorio2 {
	
	public static final long serialVersionUID = 1L;
	private UnicoPeriodoComponente editPeriodo;
	private Usuario usuario;
	private UnicoTextField editNotasFiscais;
	private UnicoEntidadeComponente editCliente;
	
	public ConhecimentoPorNotaFiscalView() {
		super(null, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), true);
		// The start and end dates come from DataHoraFactory's start-of-month and end-of-month
		// dates.
		this.getEditPeriodo().getTxtDataInicio().setLocalDate(DataHoraFactory.getLocalDateInicioMes());
		this.getEditPeriodo().getTxtDataFinal().setLocalDate(DataHoraFactory.getLocalDateFimMes());
		this.setComponenteDefault(this.getEditPeriodo().getTxtDataInicio());
	}
	
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel panelRelatorios = new UnicoFormPanel();
		
		UnicoForm formPeriodo = new UnicoForm(Desconto.IIiiIiiiiIIii(""));
		
		// The trailing arguments evaluate to 50, false and true, the same values the other two
		// rows pass.
		formPeriodo.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
		        this.getEditPeriodo(), 0x36 & 0x7b, (3 & ~3) != 0, ~~1 != 0);
		
		// Users restricted to client access only see their own entity
		if (this.isAcessoUsuario()) {
			formPeriodo.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), "", this.getEditCliente(),
			        0x33 & 0x7e, (3 + -3) != 0, true);
		} else {
			// The client editor is not added to the form in this branch, yet executar still reads
			// its entity, so the report is limited to the user's own entity id.
			this.getEditCliente().setValor(this.getUsuario().getIdEntidade());
		}
		
		formPeriodo.addFormComponente(Desconto.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
		        this.getEditNotasFiscais(), 0x3b & 0x76, false, true);
		
		panelRelatorios.add(Desconto.IIiiIiiiiIIii(""), formPeriodo, true);
		return panelRelatorios;
	}
	
	/**
	 * Lazy creation makes the constructor, the form and executar share one period editor.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
		}
		return this.editPeriodo;
	}
	
	public UnicoTextField getEditNotasFiscais() {
		if (this.editNotasFiscais == null) {
			this.editNotasFiscais = new UnicoTextField(255, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}
		return this.editNotasFiscais;
	}
	
	public UnicoEntidadeComponente getEditCliente() {
		if (this.editCliente == null) {
			this.editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}
		return this.editCliente;
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// For a client-restricted user, the client value is set only in getFormPanelParametros, so
		// that method must run before this one for the entity to be filled.
		return new ConhecimentoPorNotaFiscalRelatorio().getRelatorio(this.getSaidaRelatorio(),
				this.getEditPeriodo().getDataInicial(),
		        this.getEditPeriodo().getDataFinal(),
		        this.getEditCliente().getEntidade(),
		        this.getEditNotasFiscais().getValorString());
	}
	
	/**
	 * Returns true unless the TIPO_ACESSO feature is active and the user's access type is CLIENTE;
	 * a null access type counts as unrestricted.
	 */
	private boolean isAcessoUsuario() {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)
		        && this.getUsuario().getTipoAcesso() != null
		        && this.getUsuario().getTipoAcesso().equals(TipoAcesso.CLIENTE)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The user is cached from Contexto on the first call; while Contexto returns null, each call
	 * asks again.
	 */
	public Usuario getUsuario() {
		if (this.usuario == null) {
			this.usuario = Contexto.getInstance().getUsuario();
		}
		return this.usuario;
	}
}
