/*
 * Sends non-fiscal text to an integrated POS device. When no device is set or sending fails, it
 * lets the operator pick another online device or fall back to the PDV's configured non-fiscal
 * printer. imprimir drives the flow: it refreshes a stale device through the remote client, sends
 * via enviarImpressao, and on any Throwable goes to selecionarEquipamento, whose choices lead back
 * into imprimir. getItensEscolha fills posIntegrados, which selecionarEquipamento then searches by
 * the chosen id. The imprimirCabecalho flag is shared state: each call sets it,
 * getCabecalhoFormatado reads it, and enviarImpressao sets it back to true after sending.
 */
package Sistema.Periferico;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.View.DoInBackGround;
import Sistema.View.SelfCheckout.JanelaPwdSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPosIntegrado;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.modulo.pdv.ObjectDialogEscolha;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import evdemex.nfce.ImpressaoDanfe;

public class ImpressoraNaoFiscalPosIntegradoPDV extends ImpressoraNaoFiscalPosIntegrado {
	private final PdvControl pc;
	private List<PosIntegrado> posIntegrados;
	private String cabecalhoFormatado;
	/**
	 * 1==1 is true, so the header is printed until a caller passes false.
	 */
	private boolean imprimirCabecalho = 1==1;

	/**
	 * Builds the header once: each line of the default DANFE header for the session's filial is
	 * wrapped in fixed leading and trailing text and appended in order, so a three-line header
	 * gives three wrapped lines.
	 */
	public ImpressoraNaoFiscalPosIntegradoPDV(PosIntegrado posInetegrado, PdvControl pc) {
		super(posInetegrado);
		this.pc = pc;
		this.cabecalhoFormatado = "";
		setCabecalho(ImpressaoDanfe.getCabecalhoPadrao(pc.getSessao().getFilial()));
		if (getCabecalho() != null && getCabecalho().length > 0)
			Arrays.stream(getCabecalho()).forEach(linha ->
					cabecalhoFormatado = cabecalhoFormatado + VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + linha + DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")
			);
	}

	/**
	 * Builds the options for the device choice dialog. With isBuscarNoBanco true, an entry with id
	 * 0 comes first and device labels start at 2, so two online devices are labelled 2 and 3. Each
	 * call in this class passes an expression that is true.
	 */
	private List<ObjectDialogEscolha> getItensEscolha(boolean isBuscarNoBanco) {
		List<ObjectDialogEscolha> itens = new ArrayList<>();
		int indice = 1;
		if (isBuscarNoBanco) {
			indice = 2;
			itens.add(new ObjectDialogEscolha(Long.valueOf(0), DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi("")));
		}
		// Kept in the field so selecionarEquipamento can look up the chosen id here. Connection
		// parameters are set on each device before the online check.
		this.posIntegrados = this.pc.getListaPosIntegrado();
		if (!Util.listNullOrEmpty(this.posIntegrados)) {
			this.posIntegrados.forEach(p -> p.setParametros(this.pc.getPosIntegradoConexaoParametros()));
			List<PosIntegrado> disponiveis;
			if (!Util.listNullOrEmpty(disponiveis = PosIntegradoRN.getInstance().buscarOnline(this.posIntegrados))) {
				for (int numero = 0; numero < disponiveis.size(); ++numero) {
					PosIntegrado posIntegrado = disponiveis.get(numero);
					// numero is the position among online devices only, so labels follow the order
					// of disponiveis, not of posIntegrados.
					itens.add(new ObjectDialogEscolha(posIntegrado.getId(), String.valueOf(numero + indice), posIntegrado.getNome()));
				}
			}
		}
		return itens;
	}

	/**
	 * Stores the header flag before anything else, so retries through the one-argument overload
	 * keep it. Any Throwable from the refresh or the send opens the failure dialog.
	 */
	@Override
	public void imprimir(String conteudo, boolean isImprimirCabecalho) throws UnicoMensagemUsuarioException {
		this.imprimirCabecalho = isImprimirCabecalho;
		try {
			if (this.getPosIntegrado() == null) {
				// This call sits inside the try, so an exception from it, including the one thrown
				// for a failed password check, is caught below and opens the failure dialog.
				this.selecionarEquipamento(conteudo, false);
				return;
			}
			// renova o PosIntegrado quando o UUID foi gerado ha mais de 6 horas
			if (this.getPosIntegrado() != null && this.getPosIntegrado().getDataHoraGeracaoUuid().until(DataHoraFactory.getDataHora(), ChronoUnit.HOURS) > 6) {
				PosIntegradoRequest request = new PosIntegradoRequest(this.getPosIntegrado().getId());
				request.setSessao(this.pc.getSessao());
				PosIntegrado posIntegrado = this.pc.getRemotoClient().getPosIntegrado(request);
				if (posIntegrado != null) {
					posIntegrado.setParametros(this.pc.getPosIntegradoConexaoParametros());
					this.setPosIntegrado(posIntegrado);
					this.pc.setUltimoPosIntegradoUtilizado(posIntegrado);
					// The one-argument overload reuses the stored header flag, so the retry prints
					// as this call asked.
					this.imprimir(conteudo);
					return;
				}
				// If the remote client returns null, the old device is still used.
				this.enviarImpressao(conteudo);
			}
			else {
				this.enviarImpressao(conteudo);
			}
		}
		catch (Throwable t) {
			// 6!=4 is true, so this takes the failure branch of selecionarEquipamento.
			this.selecionarEquipamento(conteudo, 6!=4);
		}
	}

	@Override
	public void imprimir(String conteudo) throws UnicoMensagemUsuarioException {
		this.imprimir(conteudo, this.imprimirCabecalho);
	}

	/**
	 * Does nothing when no device is set. A pending mobile print text replaces conteudo and sets
	 * version 2; otherwise the version is cleared to null.
	 */
	private void enviarImpressao(String conteudo) throws UnicoMensagemUsuarioException {
		if (this.getPosIntegrado() != null) {
			this.getPosIntegrado().setVersaoImpressao(null);
			String mensagem = conteudo;
			if (!Util.stringNullOrEmpty(this.getImpressaoMobile())) {
				mensagem = this.getImpressaoMobile();
				this.getPosIntegrado().setVersaoImpressao(2);
			}
			super.imprimir(new StringBuilder().insert(0,this.getCabecalhoFormatado()).append(mensagem).toString());
			this.setImpressaoMobile(null);
			// Sets the flag back to true so a later call that does not pass it prints the header
			// again.
			this.imprimirCabecalho = 6!=4;
		}
	}

	/**
	 * Only self-checkout asks for a password; the result is read from the window after setVisible
	 * returns.
	 */
	private boolean isAutenticado() {
		if (this.pc.isSelfCheckout()) {
			JanelaPwdSelfCheckout login = new JanelaPwdSelfCheckout(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			login.setVisible(true);
			return login.isSenhaOk();
		}
		return true;
	}

	private void selecionarEquipamento(String conteudo, boolean isFalhaImpressao) throws UnicoMensagemUsuarioException {
		if (!this.isAutenticado())
			throw new UnicoMensagemUsuarioException(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		if (isFalhaImpressao) {
			int opcaoSelecionada;
			// The dialog offers three options with index 2 preselected. Choosing 2 retries the
			// same device.
			if ((opcaoSelecionada = this.pc.escolhaErroImpressao(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), new StringBuilder().insert(0,VerificaOperacaoInterrompida.IIiiIiiIIiIi("")).append(this.getPosIntegrado() != null ? new StringBuilder().insert(0,this.getPosIntegrado().getNome()).append(DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")).toString() : "").append(VerificaOperacaoInterrompida.IIiiIiiIIiIi("")).toString(), 2, new String[] {DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi("") , DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")})) == 2) {
				this.imprimir(conteudo);
				return;
			}

			// Choice 0 looks for another device. Any value other than 0 or 2 ends this method
			// without printing.
			if (opcaoSelecionada == 0) {
				final AtomicReference<List<ObjectDialogEscolha>> itensEscolha = new AtomicReference<>();
				// The list is filled inside the DoInBackGround task through an AtomicReference and
				// read after executar returns.
				new DoInBackGround(VerificaOperacaoInterrompida.IIiiIiiIIiIi("")).executar(() -> itensEscolha.set(this.getItensEscolha(1==1)));
				List<ObjectDialogEscolha> itens;
				// No options: in the second dialog, choice 0 retries the current device and any
				// other choice prints on the configured printer.
				if (Util.listNullOrEmpty(itens = itensEscolha.get())) {
					if ((opcaoSelecionada = this.pc.escolhaErroImpressao(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), 0, new String[] {VerificaOperacaoInterrompida.IIiiIiiIIiIi("") , DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")})) == 0) {
						this.imprimir(conteudo);
						return;
					}
					this.pc.getImpressoraNaoFiscalConfigurada().imprimir(conteudo, this.imprimirCabecalho);
				}
				else {
					Long idPosIntegradoSelecionado;
					// A null or zero id, which includes the first entry with id 0, sends the text
					// to the configured printer. The lambda passed here builds a fresh list the
					// same way.
					if (Util.longNullOuZero(idPosIntegradoSelecionado = this.pc.escolhaID(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), itens, false, () -> this.getItensEscolha(2==2)))) {
						this.pc.getImpressoraNaoFiscalConfigurada().imprimir(conteudo, this.imprimirCabecalho);
					}
					else {
						// If no device matches the id, null is set, and the retry in imprimir
						// comes back here through the no-device path.
						PosIntegrado posIntegrado = this.posIntegrados.stream().filter(p -> p.getId().compareTo(idPosIntegradoSelecionado) == 0).findAny().orElse((PosIntegrado) null);
						this.setPosIntegrado(posIntegrado);
						this.pc.setUltimoPosIntegradoUtilizado(posIntegrado);
						this.imprimir(conteudo);
					}
				}
			}
		}
		else {
			final AtomicReference<List<ObjectDialogEscolha>> itensEscolha = new AtomicReference<>();
			new DoInBackGround(DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")).executar(() -> itensEscolha.set(this.getItensEscolha(6!=4)));
			List<ObjectDialogEscolha> itens;
			// getItensEscolha is called with true, so the list always starts with the id-0 entry,
			// and a size of 1 means no device is online.
			if (Util.listNullOrEmpty(itens = itensEscolha.get()) || itens.size() == 1) {
				int opcaoSelecionada;
				if ((opcaoSelecionada = this.pc.escolhaErroImpressao(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), 0, new String[] {DescontoAcrescimoFinalizador.IIiiIiiIIiIi("") , VerificaOperacaoInterrompida.IIiiIiiIIiIi("")})) == 0) {
					this.imprimir(conteudo);
					return;
				}
				this.pc.getImpressoraNaoFiscalConfigurada().imprimir(conteudo, this.imprimirCabecalho);
			}
			else {
				Long idPosIntegradoSelecionado;
				// Same handling as in the failure branch: a null or zero id goes to the configured
				// printer, and any other id selects that device.
				if (Util.longNullOuZero(idPosIntegradoSelecionado = this.pc.escolhaID(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), itens, false, () -> this.getItensEscolha(1==1)))) {
					this.pc.getImpressoraNaoFiscalConfigurada().imprimir(conteudo, this.imprimirCabecalho);
				}
				else {
					PosIntegrado posIntegrado = this.posIntegrados.stream().filter(p -> p.getId().compareTo(idPosIntegradoSelecionado) == 0).findAny().orElse((PosIntegrado) null);
					this.setPosIntegrado(posIntegrado);
					this.pc.setUltimoPosIntegradoUtilizado(posIntegrado);
					this.imprimir(conteudo);
				}
			}
		}
	}

	/**
	 * Empty when the header flag is off, so enviarImpressao sends only the body.
	 */
	public String getCabecalhoFormatado() {
		return this.imprimirCabecalho ? this.cabecalhoFormatado : "";
	}
}
