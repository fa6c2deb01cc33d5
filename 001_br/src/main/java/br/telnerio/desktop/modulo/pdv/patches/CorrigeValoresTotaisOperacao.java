/*
 * Recalculates the totals of operations in a chosen date range and saves back any whose stored
 * totals disagree with the recalculation. The dialog holds one period picker, created lazily with
 * month-start and month-end defaults from DataHoraFactory. When the user saves, gravarObjeto runs
 * corrigir, which builds a grouped query that pairs each stored value with a summed recalculation,
 * filtered by the picker's dates. For each result row, the seven stored/recalculated pairs are
 * compared. When a pair differs, the Operacao is loaded by id, the differing properties are
 * overwritten, and the entity is saved through OperacaoRN with the current session.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;

import javax.swing.JPanel;

public class CorrigeValoresTotaisOperacao extends UnicoDialog {

    /**
     * Created on first call to getTextPeriodo, so every caller shares the same component and sees
     * the same dates the user typed.
     */
    private UnicoPeriodoComponente textPeriodo;

    /**
     * The dialog is made visible as soon as it is constructed, so creating an instance is enough
     * to open it.
     */
    public CorrigeValoresTotaisOperacao() {
	super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
	setVisible(true);
    }

    /**
     * Lays out a single form holding the period picker; the picker comes from getTextPeriodo so
     * corrigir later reads the same instance.
     */
    @Override
    protected JPanel criarContentPanel() {
	UnicoFormPanel panel = new UnicoFormPanel();

	UnicoForm form = new UnicoForm("");
	form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTextPeriodo(), 20, 0, false, false);
	panel.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), form, true);

	return panel;
    }

    public UnicoPeriodoComponente getTextPeriodo() {
	if (textPeriodo == null) {
	    textPeriodo = new UnicoPeriodoComponente();
	    // Defaults only apply on first creation; later calls return the component with whatever
	    // dates the user set.
	    textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
	    textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
	}
	return textPeriodo;
    }

    /**
     * Runs on the caller's thread and may perform one update per mismatched row, so a large period
     * can mean many saves.
     */
    private void corrigir() throws UnicoMensagemUsuarioException {
	Sessao sessao = Contexto.getInstance().getSessao();

	// Eight plain columns are selected and the same eight are listed as Agrupamento entries, as
	// SQL requires alongside the SUM aggregates. Adding a plain column without grouping it would
	// break the query. The four fixed conditions are always applied; the date bounds are added
	// below.
	USelect query = new USelect(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
		.add(new ColunaSQL(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new Object[0]))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new Object[0]))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new Object[0]))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new Object[0]))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new Object[0]))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new Object[0]))
		.add(new ColunaSQL(Funcao.SUM, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Referencia(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Referencia(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Referencia(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Referencia(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Referencia(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))
		.add(new Agrupamento(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))
		.add(new Condicao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), Operador.IGUAL, 0))
		.add(new Condicao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), Operador.DIFERENTE, 1))
		.add(new Condicao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), Operador.IGUAL, 0))
		.add(new Condicao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), Operador.IGUAL, 1));

	// A null start date leaves the range open at the beginning instead of filtering on it.
	LocalDate d = this.getTextPeriodo().getDataInicial();
	if (d != null) {
	    query.add(new Condicao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, d));
	}
	// Likewise, a null end date leaves the range open-ended, so clearing both dates processes
	// every row matching the fixed conditions.
	d = this.getTextPeriodo().getDataFinal();
	if (d != null) {
	    query.add(new Condicao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, d));
	}

	// each row: stored value column, recalculated value column, property to update
	String[][] colunasComparar = {
		{ ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") },
		{ ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") },
		{ ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") },
		{ ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") },

		{ ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") },

		{ ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") },

		{ ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") }
	};

	// Holds, per comparison row, the recalculated value to write; a null entry means that property
	// stays unchanged.
	BigDecimal[] valorAlterado = new BigDecimal[colunasComparar.length];

	Sql sql = new Sql(query);
	sql.executaQuery();
	while (sql.next()) {
	    boolean alterado = false;
	    // All pairs are checked before any update, so one save covers every differing property of
	    // the operation.
	    for (int i = 0; i < colunasComparar.length; i++) {
		BigDecimal aSerAlterado = sql.getBigDecimal(colunasComparar[i][0]);
		BigDecimal modificado = sql.getBigDecimal(colunasComparar[i][1]);
		// compareTo ignores scale. For example, stored 10.00 against recalculated 10.0 gives 0 and
		// nothing changes. Stored 10.00 against 9.50 marks the row and records 9.50 at index i.
		if (aSerAlterado.compareTo(modificado) != 0) {
		    alterado = true;
		    valorAlterado[i] = modificado;
		}
	    }
	    if (alterado) {
		// The full entity is loaded by the id column of the current row, so properties outside the
		// query keep their persisted values.
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(sql.getLong(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		// Only indices filled for this row are non-null, so only the mismatched properties are
		// written via BeanUtil.set.
		for (int i = 0; i < valorAlterado.length; i++) {
		    if (valorAlterado[i] != null) {
			BeanUtil.set(operacao, colunasComparar[i][2], valorAlterado[i]);

		    }
		}
		// Persists the corrected operation through the business-rule layer using the session
		// captured at the start.
		OperacaoRN.getInstance().alterar(operacao, sessao);
		// Clears the recorded values so they do not carry into the next row. Unmarked rows never
		// set an entry, so clearing is needed only here.
		Arrays.fill(valorAlterado, null);
	    }
	}
	// Reached only when the loop finishes without an exception.
	sql.close();
    }

    /**
     * The information message appears only if corrigir returns normally; a thrown
     * UnicoMensagemUsuarioException skips it and propagates to the caller.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
	corrigir();
	MensagemSistema.showMensagemInformacao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
    }

}
// CorrigeValoresTotaisOperacao
