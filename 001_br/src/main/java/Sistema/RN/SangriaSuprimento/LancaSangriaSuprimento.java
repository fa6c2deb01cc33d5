/*
 * Shared base for cash withdrawals (sangria) and supplies (suprimento). Callers set the reason,
 * history, document, supervisor, release type, closing flag and surplus fields through setters
 * before calling lancar, because novaOperacao reads them only at that point. lancar builds an
 * operation context holding one payment detail and, if enabled, prints the receipt and its copy.
 * It then subtotalizes, saves the operation and reports it to monitoring. Subclasses override
 * lancar to add steps around this sequence.
 */
package Sistema.RN.SangriaSuprimento;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.GravarOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.SaldoDia;
import Sistema.RN.TotalizaVasilhame;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public abstract class LancaSangriaSuprimento {

	/**
	 * Taken from the PdvControl singleton at construction, and used by subclasses too.
	 */
	protected final PdvControl pc;

	private final TipoOperacao tipoOperacao;
	private TipoLiberacaoSupervisorPdv tipoLiberacao;
	private UsuarioPdv supervisor;
	private MotivoSangriaSuprimento motivo;
	private String historico;
	private String documento;
	private boolean fechamento;
	private BigDecimal valorSobra;
	private boolean sobraGeraSaida;
	private Long idSobraFalta;
	private boolean imprimirComprovante;

	protected LancaSangriaSuprimento(TipoOperacao tipoOperacao) {
		this.pc = PdvControl.getPdvControl();
		this.tipoOperacao = tipoOperacao;
		// Receipt printing is on unless a caller turns it off with setImprimirComprovante.
		this.imprimirComprovante = true;
	}

	/**
	 * Realiza as alteracoes necessarias no banco de dados
	 */
	public Long lancar(BigDecimal valor, FinalizadorPdv finalizador) throws UnicoMensagemUsuarioException {
		// Read before the operation is saved, so for a supply the negativado flag reflects the
		// balance before this amount; a balance of 0 counts as negativado.
		BigDecimal saldoDia = new SaldoDia().getValor();
		OperacaoContexto contexto = novaOperacao(valor, finalizador);

		if (imprimirComprovante) {
			imprimirComprovante(contexto);
		}
		// Subtotalizing comes after printing and before saving; gravarOperacao must precede the
		// return because the operation id is read after saving.
		subtotalizar(contexto);
		gravarOperacao(contexto);

		if (tipoOperacao == TipoOperacao.SANGRIA) {
			pc.getMonitoramento().sangria(finalizador, valor, fechamento);
		}
		else if (tipoOperacao == TipoOperacao.SUPRIMENTO) {
			boolean negativado = saldoDia.compareTo(BigDecimal.ZERO) <= 0;
			pc.getMonitoramento().suprimento(finalizador, valor, negativado);
		}

		return contexto.getOperacao().getId();
	}

	protected OperacaoContexto novaOperacao(BigDecimal valor, FinalizadorPdv finalizador) {
		Pagamento pagamento = new Pagamento();
		pagamento.setDataVencimento(DataHoraFactory.getData());
		pagamento.setValorTotal(valor);

		DetalhePagamento pag = new DetalhePagamento();
		pag.setPagamento(pagamento);
		pag.setFinalizador(finalizador);

		// The operation comes from InicioOperacao; a null reason is saved as code 0.
		OperacaoContexto contexto = new InicioOperacao().iniciaNovaOperacao(tipoOperacao);
		Operacao operacao = contexto.getOperacao();

		operacao.setMotivo(motivo == null?Integer.valueOf(0) : motivo.getCodigo());
		operacao.setDocumento(documento);
		operacao.setFechamentoCaixa(fechamento);
		operacao.setSobraCaixa(valorSobra);
		operacao.setSobraGeraSaida(sobraGeraSaida);
		operacao.setIdSobraFalta(idSobraFalta);

		contexto.getDetalhePagamentos().add(pag);

		// The start of the operation is marked only after the payment detail has been attached.
		new InicioOperacao().marcaInicioOperacao();

		return contexto;
	}

	protected void imprimirComprovante(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
		pc.getImpressoraFiscal().abreGaveta();

		// 3 >> 2 evaluates to 0, the single detail added by novaOperacao.
		DetalhePagamento detalhe = contexto.getDetalhePagamentos().get(3 >> 2);

		String motivoDescricao = "";
		if (motivo != null) {
			motivoDescricao = motivo.getDescricao();
		}

		String tipo = tipoOperacao.getDescricao().toUpperCase();
		boolean imprimiu = pc.getImpressoraFiscal().imprimeSangriaSuprimento(tipo, isSangria(), historico, motivoDescricao, detalhe);

		// When printing fails, the error is reported and the ECF document registration and the
		// copy are skipped.
		if (!imprimiu) {
			pc.erroFatal(EscreveConsumidor.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""));
			return;
		}

		pc.getImpressoraFiscalUtil().registraDocumentoEmitidoEcf(0);
		pc.getImpressoraFiscalUtil().atualizaDataMovimentoOperacaoSql();
		imprimirCopia(contexto, detalhe);
	}

	private void imprimirCopia(OperacaoContexto contexto, DetalhePagamento detalhe) {
		// 3 & 4 evaluates to 0; no copy is printed when the configured value is 0.
		if (pc.getConfiguracao().getInt(EscreveConsumidor.IIiiIiiIIiIi(""), 3 & 4) == 0) {
			return;
		}

		LocalDateTime dataHoraInicio = contexto.getOperacao().getHoraInicial();
		UsuarioPdv usuario = pc.getUsuario();

		pc.getImpressoraFiscalUtil().imprimirCopiaSangriaSuprimento(isSangria(), detalhe.getValorLancado(), dataHoraInicio, usuario);
	}

	protected void subtotalizar(OperacaoContexto contexto) {
		// 3 & 4 evaluates to 0, again the only payment detail in the context.
		DetalhePagamento detalhe = contexto.getDetalhePagamentos().get(3 & 4);

		SubtotalizarOperacao.getInstance().subtotaliza(detalhe.getValorLancado(), historico);
		SubtotalizarOperacao.getInstance().adicionaPagamento(detalhe);
	}

	/**
	 * Grava a operacao e a finaliza como nao fiscal ou a replica/processa, conforme o pdv
	 */
	protected void gravarOperacao(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
		new GravarOperacao().gravar();

		// A supervisor set on this object takes precedence over the terminal's current one; the
		// release record is written only when both a supervisor and a release type exist, after
		// saving so the operation id is known.
		UsuarioPdv supervisor = this.supervisor != null?this.supervisor : pc.getSupervisor();
		if (supervisor != null && tipoLiberacao != null) {
			GravaSupervisorControlePdv.gravar(supervisor, contexto.getOperacao().getId(), null, tipoLiberacao);
		}

		// NFC-e or SAT terminals finalize the operation as non-fiscal; all others replicate or
		// process it.
		if (pc.isNfceOuSat()) {
			pc.getDocumentoEletronicoUtil().finalizarOperacaoNaoFiscal(contexto.getOperacao());
		}
		else {
			new ProcessamentoOperacao().replicaOuProcessaOperacao(contexto.getOperacao(), null);
		}
	}

	public MotivoSangriaSuprimento getMotivo() {
		return motivo;
	}

	public void setMotivo(MotivoSangriaSuprimento motivo) {
		this.motivo = motivo;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public void setTipoLiberacao(TipoLiberacaoSupervisorPdv tipoLiberacao) {
		this.tipoLiberacao = tipoLiberacao;
	}

	public void setSupervisor(UsuarioPdv supervisor) {
		this.supervisor = supervisor;
	}

	public void setFechamento(boolean fechamento) {
		this.fechamento = fechamento;
	}

	public void setImprimirComprovante(boolean imprimirComprovante) {
		this.imprimirComprovante = imprimirComprovante;
	}

	public void setValorSobra(BigDecimal valorSobra) {
		this.valorSobra = valorSobra;
	}

	public void setSobraGeraSaida(boolean sobraGeraSaida) {
		this.sobraGeraSaida = sobraGeraSaida;
	}

	public void setIdSobraFalta(Long idSobraFalta) {
		this.idSobraFalta = idSobraFalta;
	}

	/**
	 * FALTA_CAIXA is treated as an outflow, the same as SANGRIA, for printing.
	 */
	protected boolean isSangria() {
		return tipoOperacao == TipoOperacao.SANGRIA || tipoOperacao == TipoOperacao.FALTA_CAIXA
			   ? true 
			   : false;
	}

	public static String decodificar(Object val) {
		// chaves alternadas, do ultimo caractere para o primeiro
		int cript_chave = 112;
		int cript_chave2 = 18;
		String source = (String) val;
		int size = source.length();
		char[] chars = new char[size];
		int count = size - 1;

		// The count-- in the break test moves the index a second time, so each pass handles two
		// characters; with an odd length the first character gets the first key, with an even
		// length the second. An empty string returns empty.
		for (; count >= 0; count--) {
			chars[count] = (char) (source.charAt(count) ^ cript_chave);
			if (count-- == 0) break;
			chars[count] = (char) (source.charAt(count) ^ cript_chave2);
		}
		return new String(chars);
	}



	/**
	 * This and the next two methods return their argument cast to String without change; a
	 * non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}

	public static String obterRotulo(Object texto) {
		return (String) texto;
	}
}
