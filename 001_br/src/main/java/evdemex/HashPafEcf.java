/*
 * Builds, once per object, two lookup tables keyed by strings: mapColunas, inherited from
 * HashPafEcfOuNfce, maps a key to an ordered list of column strings, and colunasHash maps a key to
 * one string. The constructor runs twenty-two private add methods in a fixed order. Each one fills
 * a new ArrayList, stores it in mapColunas and puts one pair into colunasHash. getColunaHashTabela
 * only reads colunasHash, so both maps stay as the constructor left them unless the superclass
 * changes mapColunas. A shared instance is created when the class is initialized and returned by
 * getInstance.
 */
package evdemex;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the table registrations to the inherited mapColunas and answers getColunaHashTabela from
 * its own colunasHash map.
 */
public class HashPafEcf extends HashPafEcfOuNfce {

	/**
	 * Because it is a static final String initialized with a constant expression, the compiler
	 * copies this value into any class that reads it, so those classes see a change only when they
	 * are recompiled.
	 */
	public static final String VERSAO = "";

	/**
	 * Created during class initialization, so the full constructor, with all twenty-two add calls,
	 * has run before getInstance can return it. The constructor is public, so further independent
	 * objects, each with its own maps, can still be created with new.
	 */
	private static final HashPafEcf instance = new HashPafEcf();

	/**
	 * Returns the same object on every call, and no further setup is needed.
	 */
	public static HashPafEcf getInstance() {
		return instance;
	}

	/**
	 * Holds one string per key, written only by the add methods. Its initializer runs before the
	 * constructor body, so the map exists when the add calls use it. It is a plain HashMap with no
	 * locking; after construction the code in this class only reads it.
	 */
	private final Map<String, String> colunasHash = new HashMap<>();

	/**
	 * Runs the add calls in order. Both maps are HashMaps, so if two calls ever produce the same
	 * key, the later put replaces the earlier value. Reordering these lines can therefore change
	 * what is stored.
	 */
	public HashPafEcf() {
		addOperacao();
		addItem();
		addPagamento();
		addDocumentoEcf();
		addEcf();
		addReducaoz();
		addTotalizadorReducaoz();
		addColunasMeioPagamento();
		addColunasTrocoTef();
		addContaCliente();
		addContaClienteItem();
		addOrdemServico();
		addOrdemServicoItem();
		addDav();
		addDavItem();
		addDavItemLog();
		addProduto();
		addSaldoEstoque();
		addRegistroE3();
		addControle();
		addNotaFiscal();
		addNotaFiscalItem();
	}

	/**
	 * Registers a 17-entry column list. ArrayList keeps insertion order, so a column's index is
	 * its position among the add calls: the first add is index 0 and the last is index 16.
	 */
	private void addNotaFiscal() {
		List<String> notaFiscal = new ArrayList<>();
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscal.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscal.add(TcValores1.IiIIiiiiiiIiiI(""));
		// Stores the list object itself, not a copy, so anything that later changes the list
		// through mapColunas changes what this registration holds.
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), notaFiscal);

		// Adds the single colunasHash pair for this table. getColunaHashTabela returns this value
		// when it is given this key.
		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds an 18-entry column list and registers it the same way as addNotaFiscal.
	 */
	private void addNotaFiscalItem() {
		List<String> notaFiscalItem = new ArrayList<>();
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		// The literal empty string takes index 5. Removing it would move every later column down
		// one index, from 6 through 17 to 5 through 16.
		notaFiscalItem.add("");
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		notaFiscalItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), notaFiscalItem);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds the largest list after addItem, with 25 entries at indexes 0 through 24, and
	 * registers it along with one colunasHash pair.
	 */
	private void addOperacao() {
		List<String> operacao = new ArrayList<>();
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		// The literal empty string sits at index 6 and keeps the 18 entries after it at indexes 7
		// through 24.
		operacao.add("");
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		operacao.add(TcValores1.IiIIiiiiiiIiiI(""));
		operacao.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), operacao);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 31-entry list, the longest in this class. It contains two literal empty strings, at
	 * indexes 9 and 26.
	 */
	private void addItem() {
		List<String> item = new ArrayList<>();
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add("");
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		// This second literal empty string at index 26 keeps the last four columns at indexes 27
		// through 30.
		item.add("");
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		item.add(TcValores1.IiIIiiiiiiIiiI(""));
		item.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), item);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds an 11-entry list made only of method-call results, with no literal entries, and then
	 * adds the colunasHash pair.
	 */
	private void addPagamento() {
		List<String> pagamento = new ArrayList<>();
		pagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		pagamento.add(TcValores1.IiIIiiiiiiIiiI(""));
		pagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		pagamento.add(TcValores1.IiIIiiiiiiIiiI(""));
		pagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		pagamento.add(TcValores1.IiIIiiiiiiIiiI(""));
		pagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		pagamento.add(TcValores1.IiIIiiiiiiIiiI(""));
		pagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		pagamento.add(TcValores1.IiIIiiiiiiIiiI(""));
		pagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), pagamento);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds a 10-entry list with no literal entries and registers it under a key from
	 * CfopIMendes, the reverse of the pattern in addPagamento.
	 */
	private void addDocumentoEcf() {
		List<String> documentoEcf = new ArrayList<>();
		documentoEcf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		documentoEcf.add(TcValores1.IiIIiiiiiiIiiI(""));
		documentoEcf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		documentoEcf.add(TcValores1.IiIIiiiiiiIiiI(""));
		documentoEcf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		documentoEcf.add(TcValores1.IiIIiiiiiiIiiI(""));
		documentoEcf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		documentoEcf.add(TcValores1.IiIIiiiiiiIiiI(""));
		documentoEcf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		documentoEcf.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), documentoEcf);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds an 11-entry list. The colunasHash pair is added after the mapColunas put, following
	 * the same order as every other add method.
	 */
	private void addEcf() {
		List<String> ecf = new ArrayList<>();
		ecf.add(TcValores1.IiIIiiiiiiIiiI(""));
		ecf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ecf.add(TcValores1.IiIIiiiiiiIiiI(""));
		ecf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ecf.add(TcValores1.IiIIiiiiiiIiiI(""));
		ecf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ecf.add(TcValores1.IiIIiiiiiiIiiI(""));
		ecf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ecf.add(TcValores1.IiIIiiiiiiIiiI(""));
		ecf.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ecf.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), ecf);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds an 11-entry list whose only literal empty string is at index 7.
	 */
	private void addReducaoz() {
		List<String> reducaoz = new ArrayList<>();
		reducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		reducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		reducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		reducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		reducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		reducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		reducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		// This entry keeps the three columns after it at indexes 8, 9 and 10.
		reducaoz.add("");
		reducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		reducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		reducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), reducaoz);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 7-entry list, indexes 0 through 6, with no literal entries.
	 */
	private void addTotalizadorReducaoz() {
		List<String> totalizadorReducaoz = new ArrayList<>();
		totalizadorReducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		totalizadorReducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		totalizadorReducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		totalizadorReducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		totalizadorReducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		totalizadorReducaoz.add(TcValores1.IiIIiiiiiiIiiI(""));
		totalizadorReducaoz.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), totalizadorReducaoz);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds the shortest list, with 4 entries. Both ends are literal empty strings, at indexes 0
	 * and 3, and the two call results sit at indexes 1 and 2.
	 */
	private void addColunasMeioPagamento() {
		List<String> meioPagamento = new ArrayList<>();
		// Index 0 is a literal here, so the first call result is at index 1, not index 0.
		meioPagamento.add("");
		meioPagamento.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		meioPagamento.add(TcValores1.IiIIiiiiiiIiiI(""));
		meioPagamento.add("");
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), meioPagamento);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds a 13-entry list with two neighbouring literal empty strings at indexes 8 and 9.
	 */
	private void addColunasTrocoTef() {
		List<String> trocoTef = new ArrayList<>();
		trocoTef.add(TcValores1.IiIIiiiiiiIiiI(""));
		trocoTef.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		trocoTef.add(TcValores1.IiIIiiiiiiIiiI(""));
		trocoTef.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		trocoTef.add(TcValores1.IiIIiiiiiiIiiI(""));
		trocoTef.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		trocoTef.add(TcValores1.IiIIiiiiiiIiiI(""));
		trocoTef.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		// Together with the next line, this fills indexes 8 and 9, so the last three call results
		// land at indexes 10, 11 and 12.
		trocoTef.add("");
		trocoTef.add("");
		trocoTef.add(TcValores1.IiIIiiiiiiIiiI(""));
		trocoTef.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		trocoTef.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), trocoTef);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds a 7-entry list whose literal empty string at index 1 moves every later column one
	 * place higher.
	 */
	private void addContaCliente() {
		List<String> contaCliente = new ArrayList<>();
		contaCliente.add(TcValores1.IiIIiiiiiiIiiI(""));
		contaCliente.add("");
		contaCliente.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		contaCliente.add(TcValores1.IiIIiiiiiiIiiI(""));
		contaCliente.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		contaCliente.add(TcValores1.IiIIiiiiiiIiiI(""));
		contaCliente.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), contaCliente);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds an 11-entry list with literal empty strings at indexes 1, 3 and 6. Eight of its
	 * entries are call results.
	 */
	private void addContaClienteItem() {
		List<String> clienteItem = new ArrayList<>();
		clienteItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		clienteItem.add("");
		clienteItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		clienteItem.add("");
		clienteItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		clienteItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		clienteItem.add("");
		clienteItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		clienteItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		clienteItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		clienteItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), clienteItem);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 15-entry list with literal empty strings at indexes 7 and 10.
	 */
	private void addOrdemServico() {
		List<String> ordemServico = new ArrayList<>();
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServico.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServico.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServico.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServico.add("");
		ordemServico.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServico.add("");
		ordemServico.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServico.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServico.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), ordemServico);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 16-entry list with one literal empty string at index 5.
	 */
	private void addOrdemServicoItem() {
		List<String> ordemServicoItem = new ArrayList<>();
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add("");
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		ordemServicoItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), ordemServicoItem);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 15-entry list with three literal empty strings, at indexes 7, 8 and 10. Twelve of
	 * its entries are call results.
	 */
	private void addDav() {
		List<String> dav = new ArrayList<>();
		dav.add(TcValores1.IiIIiiiiiiIiiI(""));
		dav.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		dav.add(TcValores1.IiIIiiiiiiIiiI(""));
		dav.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		dav.add(TcValores1.IiIIiiiiiiIiiI(""));
		dav.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		dav.add(TcValores1.IiIIiiiiiiIiiI(""));
		// This line and the next fill indexes 7 and 8. The literal three lines below takes index
		// 10, so the last four call results sit at indexes 11 through 14.
		dav.add("");
		dav.add("");
		dav.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		dav.add("");
		dav.add(TcValores1.IiIIiiiiiiIiiI(""));
		dav.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		dav.add(TcValores1.IiIIiiiiiiIiiI(""));
		dav.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), dav);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds a 16-entry list with one literal empty string at index 5.
	 */
	private void addDavItem() {
		List<String> davItem = new ArrayList<>();
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add("");
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItem.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItem.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), davItem);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Builds a 16-entry list whose literal empty string is at index 4.
	 */
	private void addDavItemLog() {
		List<String> davItemLog = new ArrayList<>();
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add("");
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		davItemLog.add(TcValores1.IiIIiiiiiiIiiI(""));
		davItemLog.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), davItemLog);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 15-entry list with a literal empty string at index 1.
	 */
	private void addProduto() {
		List<String> produto = new ArrayList<>();
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add("");
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		produto.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		produto.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), produto);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds one 7-entry list, with a literal empty string at index 3, and registers it twice,
	 * adding a colunasHash pair after each mapColunas put.
	 */
	private void addSaldoEstoque() {
		List<String> saldoEstoque = new ArrayList<>();
		saldoEstoque.add(TcValores1.IiIIiiiiiiIiiI(""));
		saldoEstoque.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		saldoEstoque.add(TcValores1.IiIIiiiiiiIiiI(""));
		saldoEstoque.add("");
		saldoEstoque.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		saldoEstoque.add(TcValores1.IiIIiiiiiiIiiI(""));
		saldoEstoque.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		// The first registration. The second one below uses this same ArrayList object, so any
		// change made to the list through either key shows up under the other.
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), saldoEstoque);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));

		// the same column list is registered under a second table name
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), saldoEstoque);

		// The colunasHash pair for the second registration. It is a separate put, so each key gets
		// its own value, independent of the shared column list.
		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 7-entry list with a literal empty string at index 5, which leaves one call result
	 * after it at index 6.
	 */
	private void addRegistroE3() {
		List<String> registroE3 = new ArrayList<>();
		registroE3.add(TcValores1.IiIIiiiiiiIiiI(""));
		registroE3.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		registroE3.add(TcValores1.IiIIiiiiiiIiiI(""));
		registroE3.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		registroE3.add(TcValores1.IiIIiiiiiiIiiI(""));
		registroE3.add("");
		registroE3.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(TcValores1.IiIIiiiiiiIiiI(""), registroE3);

		this.colunasHash.put(CfopIMendes.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds a 6-entry list, indexes 0 through 5, with no literal entries. It is the last
	 * registration made by the constructor.
	 */
	private void addControle() {
		List<String> controle = new ArrayList<>();
		controle.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		controle.add(TcValores1.IiIIiiiiiiIiiI(""));
		controle.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		controle.add(TcValores1.IiIIiiiiiiIiiI(""));
		controle.add(CfopIMendes.IiIIiiiiiiIiiI(""));
		controle.add(TcValores1.IiIIiiiiiiIiiI(""));
		this.mapColunas.put(CfopIMendes.IiIIiiiiiiIiiI(""), controle);

		this.colunasHash.put(TcValores1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Looks up the string given for this table by a colunasHash put during construction.
	 * HashMap.get returns null for a name that was never registered, so callers must handle null.
	 */
	@Override
	public String getColunaHashTabela (String nomeTabelaECF) {
		return colunasHash.get(nomeTabelaECF);
	}
}
