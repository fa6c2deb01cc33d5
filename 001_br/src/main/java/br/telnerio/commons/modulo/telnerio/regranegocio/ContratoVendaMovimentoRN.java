/*
 * Builds the movement history grid for one sales contract and records new contract movements.
 * getGridPorIdContrato puts column definitions in a GridControler tied to this rule object, limits
 * the rows to the given contract id and adds a sort. movimentar fills a ContratoVendaMovimento
 * from its arguments, the session user and the current date-time, then hands it to the inherited
 * gravar.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ContratoVendaMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoContratoVenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;
import br.telnerio.commons.modulo.telnerio.dao.ContratoVendaMovimentoDAO;

import java.util.ArrayList;
import java.util.List;

public class ContratoVendaMovimentoRN extends AbstractRegraNegocio<ContratoVendaMovimento, ContratoVendaMovimentoDAO> {

	public ContratoVendaMovimentoRN() {
		// Each instance creates its own DAO and passes it to the base class, which the inherited
		// methods work through.
		super(new ContratoVendaMovimentoDAO());
	}

	public static ContratoVendaMovimentoRN getInstance() {
		// Takes the instance held by PoolRegraNegocio for this class instead of constructing a new
		// one.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaMovimentoRN.class);
	}

	public GridControler<ContratoVendaMovimentoRN> getGridPorIdContrato(Sessao sessao, Long idContrato) {
		
		List<ColunaSQL> listaGrid = new ArrayList<>();
		
		// The first column takes an empty first argument, width 0 and a false flag, while every
		// other column has a positive width and true.
		listaGrid.add(new ColunaSQL("", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 0, false));
		listaGrid.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 100, true));
		// This form adds a third text value and a one-element String array; the last column uses
		// the same shape.
		listaGrid.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""), 200, true, new String[] {ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")}));
		listaGrid.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 200, true));
		listaGrid.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 100, true));
		listaGrid.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""), 200, true, new String[] {ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")}));
		
		GridControler<ContratoVendaMovimentoRN> grid = new GridControler<ContratoVendaMovimentoRN>(sessao, this, listaGrid);
		
		grid.addReferenciaDefault(new Referencia(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
		// A default condition compares a column with idContrato using IGUAL, so the grid lists the
		// movements of one contract.
		grid.addCodicaoDefault(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
		grid.addOrdem(new Ordem(IdentificacaoCFE.IiIIiiiiiiIiiI(""), true));
		
		return grid;
	}

	public void movimentar(Sessao sessao, Long idContrato, Long idContratoItem, Long idProduto, String chaveAtivacao, TipoMovimentacaoContratoVenda tipo, String historico) throws UnicoMensagemUsuarioException {
		
		ContratoVendaMovimento movimento = new ContratoVendaMovimento();
		movimento.setChaveAtivacao(chaveAtivacao);
		// The timestamp is taken when the movement is built and is not supplied by the caller.
		movimento.setDataHora(DataHoraFactory.getDataHora());
		movimento.setIdContrato(idContrato);
		movimento.setIdContratoItem(idContratoItem);
		movimento.setIdProduto(idProduto);
		// The user is read from the session, so a null sessao fails here before anything is saved.
		movimento.setIdUsuario(sessao.getIdUsuario());
		movimento.setTipo(tipo);
		movimento.setHistorico(historico);
		
		// Operation code 0 is passed to the inherited gravar, and any
		// UnicoMensagemUsuarioException it throws reaches the caller.
		this.gravar(0, movimento, sessao);
	}
	
	
}
