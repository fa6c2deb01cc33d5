/*
 * Base for local-base load routines. A subclass implements executaCarga, fills the three string
 * lists (reads, deletes, tables) through the protected getters, and this class writes the
 * last-load timestamp once a load succeeds.
 */
package Sistema.BaseLocal;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.util.ArrayList;
import java.util.List;

public abstract class RotinaCargaBaseLocal
{
	protected static final String DIRETORIO = TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
	
	protected static final String ARQUIVO = SelfServiceController.IIiiIiiIIiIi("");

	/**
	 * Created empty in the constructor and handed out by reference, so subclasses change these
	 * lists directly.
	 */
	private List<String> leituras;
	private List<String> deletes;
	private List<String> tabelas;

	private PdvControl pdvControl;

	/**
	 * Returns whether the load succeeded; CargaBaseLocal calls atualizarUltimaCarga only when this
	 * returns true.
	 */
	public abstract boolean executaCarga(boolean ignorarBackups, boolean benchmark);

	protected RotinaCargaBaseLocal(PdvControl pdvControl)
	{
		this.leituras = new ArrayList<>();
		this.deletes = new ArrayList<>();
		this.tabelas = new ArrayList<>();

		this.pdvControl = pdvControl;
	}

	protected PdvControl getPdvControl()
	{
		return pdvControl;
	}

	protected List<String> getLeituras()
	{
		return leituras;
	}

	protected List<String> getDeletes()
	{
		return deletes;
	}

	protected List<String> getTabelas()
	{
		return tabelas;
	}
	
	/**
	 * Stamps the control record with the current date and time and saves it with the session;
	 * fazCarga in CargaBaseLocal compares this date with today.
	 */
	public void atualizarUltimaCarga() throws UnicoMensagemUsuarioException
	{
		Controle controle = ControleRN.getInstance().buscar();
		controle.setUltimaCarga(DataHoraFactory.getDataHora());
		ControleRN.getInstance().alterar(controle, pdvControl.getSessao());
	}
}
