/*
 * Business rules for processing records that move through a status lifecycle and come from several
 * origins: movements, daily closings, promotions and CPF tokenization lots. getGrid builds a grid
 * controller from getColunasPadraoGrid, getCondicoesPadraoGrid and getOrdenacoesPadraoGrid, and
 * getTamanhoColuna scales the column widths when running on the web. reprocessar takes a record in
 * an error status, resets it where its origin allows, and saves it; for a tokenization origin it
 * also reopens the lot. Most other methods pass straight to the DAO, and
 * ajustaProcessamentosScanntech does so only while its licensed feature is active.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.ProcessamentoScanntechDAO;
import br.telnerio.commons.domain.dicionario.outros.ProcessamentoScanntechVW;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LoteTokenizacaoCpf;
import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfLote;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;
import br.telnerio.commons.modulo.pdv.regranegocio.LoteTokenizacaoCpfRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProcessamentoScanntechRN extends AbstractRegraNegocio<ProcessamentoScanntech, ProcessamentoScanntechDAO> {

    /**
     * Binds the rule to a newly created DAO, which every delegating method below reaches through
     * getDao.
     */
    public ProcessamentoScanntechRN() {
        super(new ProcessamentoScanntechDAO());
    }

    /**
     * Looks up the rule object held by PoolRegraNegocio for this class instead of constructing
     * one.
     */
    public static ProcessamentoScanntechRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProcessamentoScanntechRN.class);
    }

    @Override
    public GridControler<GridControleVisaoRN> getGrid(Sessao sessao) {
        final ProcessamentoScanntechRN regra = this;
        // The controller wraps a view-backed GridControleVisaoRN and the default columns; the
        // trailing argument -1 != 0 evaluates to true.
        GridControler<GridControleVisaoRN> controller = new GridControler<>(
                sessao,
                new GridControleVisaoRN(new ProcessamentoScanntechVW()),
                regra.getColunasPadraoGrid(),
                GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),
                -1 != 0);
        // (4^5) is 1, so checkbox selection is turned on.
        controller.setUsarCheckbox((4^5) != 0);
        // Defaults are cleared before setCondicoes and setOrdensDefault run, so clearing cannot
        // discard the status filter and orderings supplied by this class.
        controller.limparCondicoesDefault();
        controller.setCondicoes(regra.getCondicoesPadraoGrid());
        controller.setOrdensDefault(regra.getOrdenacoesPadraoGrid());
        return controller;
    }

    /**
     * Builds the ordered column list. Each width goes through getTamanhoColuna, so the masks give
     * the non-web width: 0x5d&0x3b is 25, 0x3b&0x4e is 10, 0x5e&0x35 is 20, 0x3f&0x4f is 15. The
     * boolean literals also reduce to fixed values: 5>>3!=0 and (3^3)!=0 are false, while 3>>1!=0,
     * (4^5)!=0 and (3&5)!=0 are true.
     */
    public List<ColunaSQL> getColunasPadraoGrid() {
        ProcessamentoScanntechRN processamentoScanntechRN = this;
        List<ColunaSQL> lista = new ArrayList<>();

        // 3>>2 is 0, so this width is 0 on every platform, since 7 * 0 is still 0.
        lista.add(new ColunaSQL("", CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(3>>2), 5>>3!=0));
        lista.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(3>>2), (3^3)!=0));
        lista.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(0x5d&0x3b), 3>>1!=0));

        // This column and the next two typed columns get an explicit TipoDadoBase (TEXT, BIGINT,
        // DATE) after construction, which the plain additions leave at the constructor's setting.
        ColunaSQL colunaTipo = new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(0x7f&0x19), 3>>1!=0);
        colunaTipo.setTipoDadoBase(TipoDadoBase.TEXT);
        lista.add(colunaTipo);

        lista.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), "", processamentoScanntechRN.getTamanhoColuna(0x3b&0x4e), 3>>1!=0));
        ColunaSQL colunaIdOrigem = new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") , processamentoScanntechRN.getTamanhoColuna(0x3f&0x4a), (4^5)!=0);
        colunaIdOrigem.setTipoDadoBase(TipoDadoBase.BIGINT);
        lista.add(colunaIdOrigem);
        ColunaSQL colunaDataHoraOrigem = new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(0x5e&0x35), -1 != 0);
        colunaDataHoraOrigem.setTipoDadoBase(TipoDadoBase.DATE);
        lista.add(colunaDataHoraOrigem);
        // Uses the six-argument constructor; new String[3&4] is an empty array because 3&4 is 0.
        lista.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(0x1f&0x79), (2^3)!=0, new String[3&4]));
        lista.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(0x3f&0x4f), (3&5)!=0));
        lista.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), processamentoScanntechRN.getTamanhoColuna(0x6e&0x1b), (2^3)!=0));
        // A SUBSTR function column built with 3^3 (0) and 0x65a4&0x1b5b (256). Its size is then
        // overwritten with 0x2f34&0x53eb, which is 800, so getTamanhoColuna is not applied to it,
        // and it is made visible.
        ColunaSQL colunaId = new ColunaSQL(Funcao.SUBSTR, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x65a4 & 0x1b5b);
        colunaId.setTamanho(0x2f34&0x53eb);
        colunaId.setDescricao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
        colunaId.setVisivel(-1 != 0);
        lista.add(colunaId);
        // The int argument reduces to 0, the boolean to false, and the String array is empty.
        lista.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),  CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 3 ^ 3, (3 ^ 3)!=0, new String[3 ^ 3]));

        return lista;
    }

    /**
     * Outside the web the width comes back unchanged. On the web it is multiplied by 0x3f&0x47,
     * which is 7, so a width of 25 becomes 175.
     */
    private int getTamanhoColuna(int tamanhoPadraoColunaWin) {
        final ProcessamentoScanntechRN regra = this;
        if (UnicoSistema.isWeb()) {
            return (0x3f&0x47)*tamanhoPadraoColunaWin;
        } else {
            return tamanhoPadraoColunaWin;
        }
    }

    /**
     * A single CONTIDO_EM condition whose accepted values come from the status enum's
     * getStatusPadraoGrid, so the grid starts filtered to that status set.
     */
    public List<Condicao> getCondicoesPadraoGrid() {
        final ProcessamentoScanntechRN regra = this;
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusTransacaoScanntech.getStatusPadraoGrid()));
        return condicoes;
    }

    /**
     * Orderings apply in list order. Only the fourth entry passes a flag, (2^3)!=0, which is true;
     * the others use the one-argument Ordem constructor.
     */
    public List<Ordem> getOrdenacoesPadraoGrid() {
        final ProcessamentoScanntechRN regra = this;
        List<Ordem> ordens = new ArrayList<>();
        ordens.add(new Ordem(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
        ordens.add(new Ordem(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        ordens.add(new Ordem(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
        ordens.add(new Ordem(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), (2^3)!=0));
        ordens.add(new Ordem(""));
        return ordens;
    }

    /**
     * Returns true only when the record exists, has an origin type, is in one of the five listed
     * statuses and has PROMOCAO as its origin. Every other outcome returns false, including a
     * saved status reset.
     */
    public boolean reprocessar(Long id, Sessao sessao) throws UnicoMensagemUsuarioException {
        final ProcessamentoScanntechRN regra = this;
        // 3&4 is 0, so the flag starts false.
        boolean reprocessado = (3 & 4) != 0;
    	ProcessamentoScanntech processamento;
    	// A missing record, or one without an origin type, is left untouched and yields false.
    	if ((processamento = regra.buscarPorId(id)) != null && processamento.getTipoOrigem() != null) {
    		// Records outside these statuses are neither changed nor saved.
    		if (processamento.getStatus().in(new AbstractEnum[] {StatusTransacaoScanntech.ERRO, StatusTransacaoScanntech.FECHAMENTO_SEM_MOVIMENTO, StatusTransacaoScanntech.ERRO_REENVIO, StatusTransacaoScanntech.ERRO_ENVIO_CANCELAMENTO, StatusTransacaoScanntech.TOKENIZACAO_CPF_PROCESSADO_COM_ERRO})) {
    			// For movement and daily-closing origins, ERRO_REENVIO becomes REENVIO,
    			// ERRO_ENVIO_CANCELAMENTO becomes PENDENTE_CANCELAMENTO and any other listed
    			// status becomes PENDENTE. For example, a MOVIMIENTOS record in ERRO ends up
    			// PENDENTE.
    			if (processamento.getTipoOrigem().in(new AbstractEnum[] { TipoProcessamentoScanntech.MOVIMIENTOS, TipoProcessamentoScanntech.CIERRESDIARIOS })) {
                    if (processamento.getStatus().equals(StatusTransacaoScanntech.ERRO_REENVIO)) {
                    	processamento.setStatus(StatusTransacaoScanntech.REENVIO);
                    } else if (processamento.getStatus().equals(StatusTransacaoScanntech.ERRO_ENVIO_CANCELAMENTO)) {
                    	processamento.setStatus(StatusTransacaoScanntech.PENDENTE_CANCELAMENTO);
                    } else {
                    	processamento.setStatus(StatusTransacaoScanntech.PENDENTE);
                    }
    			} else if (processamento.getTipoOrigem() == TipoProcessamentoScanntech.PROMOCAO) {
                    reprocessado = (2^3)!=0;
    			} else if (processamento.getTipoOrigem() == TipoProcessamentoScanntech.TOKENIZACAO_CPF) {
    				// The lot found by getIdLote is set back to PROCESSANDO and saved with the
    				// same session. If no lot is found, the record is still saved below.
    				LoteTokenizacaoCpf lote = LoteTokenizacaoCpfRN.getInstance().buscarPorIdLote(processamento.getIdLote());
    				if (lote != null) {
    					lote.setStatus(StatusTokenizacaoCpfLote.PROCESSANDO);
    					LoteTokenizacaoCpfRN.getInstance().alterar(lote, sessao);
    				}
    			}   			
    			// Reached for every origin once the status check passes, so promotion,
    			// tokenization and unmatched origins are saved as well, even though their status
    			// was not changed here.
    			regra.gravar(1, processamento, sessao);
    		}
    	}
        return reprocessado;
    }

	public int consultaQuantidadePorStatus(Integer[] status, boolean considerarParcelasLote) {
		return this.getDao().consultaQuantidadePorStatus(status, considerarParcelasLote);
	}

	/**
	 * Like the other buscaGera methods in this class, this only forwards to the DAO method of the
	 * same name; any lookup or creation, and any UnicoMensagemUsuarioException, comes from there.
	 */
	public ProcessamentoScanntech buscaGeraPorIdOrigemTipoOrigem(Long idOrigem, TipoProcessamentoScanntech tipo, Sessao sessao) throws UnicoMensagemUsuarioException {
		return this.getDao().buscaGeraPorIdOrigemTipoOrigem(idOrigem, tipo, sessao);
	}

	public ProcessamentoScanntech buscaGeraProcessamento(Sessao sessao, Long idOrigem, Long idLote, TipoProcessamentoScanntech tipoOrigem) throws UnicoMensagemUsuarioException {
		return this.getDao().buscaGeraProcessamento(sessao, idOrigem, idLote, tipoOrigem);
	}

	public StatusTransacaoScanntech getStatusPorId(Long id) {
		return this.getDao().getStatusPorId(id);
	}

	public ProcessamentoScanntech buscaGeraPorOperacao(Sessao sessao, Long idCupom) throws UnicoMensagemUsuarioException {
		return this.getDao().buscaGeraPorOperacao(sessao, idCupom);
	}

	public ProcessamentoScanntech buscaGeraPorFechamento(Sessao sessao, Long idCupomFechamento) throws UnicoMensagemUsuarioException {
		return this.getDao().buscaGeraPorFechamento(sessao, idCupomFechamento);
	}

	/**
	 * The argument order differs from the DAO call: the session moves from last to first, ahead of
	 * idCupom and idPromocao.
	 */
	public ProcessamentoScanntech buscaGeraPorPromocao(Long idCupom, Sessao sessao, Long idPromocao) throws UnicoMensagemUsuarioException {
		return this.getDao().buscaGeraPorPromocao(sessao, idCupom, idPromocao);
	}

	/**
	 * The processing type is passed as an integer id, not as the TipoProcessamentoScanntech enum
	 * used elsewhere in this class.
	 */
	public Long getQtdOperacoesPendentesData(Filial filial, LocalDate dataConsultada, int idTipoProcessamento) {
		return this.getDao().getQtdOperacoesPendentesData(filial, dataConsultada, idTipoProcessamento);
	}

	/**
	 * The DAO adjustment runs only while FuncionalidadeManager reports the SCANNTECH feature
	 * active; otherwise the method returns without touching data.
	 */
	public void ajustaProcessamentosScanntech(boolean isImc) {
		final ProcessamentoScanntechRN regra = this;

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) {
			regra.getDao().ajustaProcessamentosScanntech(isImc);
		} else {
			return;
		}
	}

	/**
	 * Forwards idLote and idFilial to the DAO with no feature check, unlike
	 * ajustaProcessamentosScanntech.
	 */
	public void excluirProcessamentoPromocoes(Sessao sessao, Long idLote, Long idFilial) {
		this.getDao().excluirProcessamentoPromocoes(sessao, idLote, idFilial);
	}

	public ProcessamentoScanntech buscarGeraPorLote(Sessao sessao, String lote, TipoProcessamentoScanntech tipo) throws UnicoMensagemUsuarioException {
		return this.getDao().buscarGeraPorLote(sessao, lote, tipo);
	}

	/**
	 * Fixed value: 0x75fc&0xbf7 evaluates to 500.
	 */
	public int getLimiteProcessamentoCrm() {
		return 0x75fc&0xbf7;
	}

}
