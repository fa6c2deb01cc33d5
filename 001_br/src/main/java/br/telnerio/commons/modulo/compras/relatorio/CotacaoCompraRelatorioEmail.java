/*
 * Builds a purchase quotation document for one entity and contact through UViewer, either as an
 * Excel sheet (report type 4) or as another report type. getRelatorio loads the quotation into the
 * cotacao field and reads three branch properties into the preencher flags. It then writes the
 * header, a title row, and one row per quoted product. The same three flags size the width array,
 * the title row, the blank cells of each row and qtdCelulasMesclar, so all four must stay in step.
 * The header methods read cotacao, so getRelatorio must set it before they run.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.VisualizadorExcel;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CotacaoCompraRelatorioEmail extends AbstractRelatorio {

	/**
	 * Set by getRelatorio from branch properties; each true flag adds one width, one title cell
	 * and one blank cell per product row.
	 */
	private boolean preencherIcms;
	private boolean preencherIcmsSt;
	private boolean preencherIPI;

	/**
	 * Starts at 11 (the full column count) and loses one for each disabled tax flag. With all
	 * three flags off it becomes 8, matching the 8 widths and 8 title cells.
	 */
	private int qtdCelulasMesclar = 11;

	/**
	 * Loaded in getRelatorio and read by both header writers, which must not run before it is set.
	 */
	private CotacaoCompra cotacao;

	/**
	 * Delegates to getRelatorio with SaidaRelatorio output and portrait layout, then returns the
	 * rendered bytes. Returns null when the entity is null or the quotation id finds nothing.
	 */
	public byte[] getRelatorioEmail(Sessao sessao, Long idCotacao, Entidade entidade, EntidadeContato contato, boolean imprimeEan, int tipoRelatorio) throws UnicoMensagemUsuarioException {

		UViewer relatorio = this.getRelatorio(sessao, idCotacao, entidade, contato, true, imprimeEan, tipoRelatorio, false);
		if (relatorio != null) {
			return relatorio.getStream();
		}
		return null;
	}

	/**
	 * Returns null without building anything when entidade is null or the quotation is not found.
	 * Otherwise it writes the header, title row, product rows and footer in that order, between
	 * inicioRelatorio and fimRelatorio.
	 */
	public UViewer getRelatorio(Sessao sessao, Long idCotacao, Entidade entidade, EntidadeContato contato, boolean usarSaidaRelatorio, boolean imprimeEan, int tipoRelatorio, boolean paisagem) throws UnicoMensagemUsuarioException {
		if (entidade == null) {
			return null;
		}

		this.cotacao = CotacaoCompraRN.getInstance().buscarPorId(idCotacao);
		if (this.cotacao == null) {
			return null;
		}

		Long idFilial = this.cotacao.getIdFilial();
		Filial filial = null;
		// A quotation with a null or zero branch id falls back to the session's branch.
		if (Util.longNullOuZero(idFilial)) {
			filial = sessao.getFilial();
		} else {
			filial = FilialRN.getInstance().buscarPorId(idFilial);
		}

		// propriedades da filial que habilitam as colunas de ICMS, ICMS ST e IPI
		this.preencherIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 956);
		this.preencherIcmsSt = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 957);
		this.preencherIPI = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 958);

		// Seven fixed widths come first, then up to three tax columns, then one final width: 8 to
		// 11 entries in all.
		List<Integer> larguras = new ArrayList<Integer>();
		larguras.add(10 & 127);
		larguras.add(51 & 93);
		larguras.add(47 & 111);
		larguras.add(14);
		larguras.add(5);
		larguras.add(46 & 95);
		larguras.add(42 & 95);

		// Each disabled tax decrements the merge count by exactly 1 (1 & 3 and 4 >> 2 both
		// evaluate to 1), so the count stays equal to the width count.
		if (!this.preencherIcms) {
			this.qtdCelulasMesclar -= 1;
		} else {
			larguras.add(27 & 110);
		}

		if (!this.preencherIcmsSt) {
			this.qtdCelulasMesclar -= 1 & 3;
		} else {
			larguras.add(111 & 29);
		}

		if (!this.preencherIPI) {
			this.qtdCelulasMesclar -= 4 >> 2;
		} else {
			larguras.add(42 & 95);
		}

		// The last column width, matching the final title cell and the last blank cell of each
		// row.
		larguras.add(20);

		int[] listaInt = larguras.stream().mapToInt(Integer::intValue).toArray();
		// The Excel type gets an empty title.
		String titulo = tipoRelatorio == 4 ? "" : ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");

		UViewer relatorio;
		// getRelatorioEmail always takes the SaidaRelatorio branch; the other constructor is used
		// only when a caller passes false.
		if (usarSaidaRelatorio) {
			relatorio = new UViewer(new SaidaRelatorio(tipoRelatorio, null), titulo, listaInt);
		} else {
			relatorio = new UViewer(true, titulo, tipoRelatorio, "", listaInt);
		}
		relatorio.setPaisagem(paisagem);

		relatorio.setFonte(new Font(Font.HELVETICA, 7f, Font.NORMAL));

		// Must come before any header or row writing.
		relatorio.inicioRelatorio();

		this.escreveCabecalho(entidade, contato, tipoRelatorio, filial, relatorio);

		relatorio.saltaLinha();
		relatorio.inicioTitulo();

		// In Excel this merges the full column span ahead of the title row; for other types
		// mesclaCelulas does nothing.
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);

		// The second column holds the EAN or the reference, and the product rows below make the
		// same choice from the same flag.
		if (imprimeEan) {
			relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
		} else {
			relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		}

		relatorio.escreveTitulo("", false);
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);

		// These optional title cells appear in the same order as the optional widths and the
		// optional blank cells in escreveCamposEmBranco.
		if (this.preencherIcms) {
			relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);
		}
		if (this.preencherIcmsSt) {
			relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);
		}
		if (this.preencherIPI) {
			relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);
		}

		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), tipoRelatorio != 4);
		relatorio.fimTitulo();

		// The contact is passed to the lookup along with the quotation id, and the result is
		// re-sorted by product name before printing.
		List<ProdutoCotacao> produtos = ProdutoCotacaoRN.getInstance().buscaPorIdCotacaoCompraRelatorio(idCotacao, contato);

		produtos.sort(Comparator.comparing(ProdutoCotacao::getNomeProduto));

		for (ProdutoCotacao produto : produtos) {
			String variacao = "";

			// When a variation is set, its quantity description from VariacaoRN is appended to the
			// product name; otherwise the name is printed alone.
			if (!Util.stringNullOrEmpty(produto.getVariacao())) {
				variacao = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(produto.getIdProduto(), produto.getVariacao());
			}

			relatorio.inicioLinha();

			relatorio.escreveColuna(produto.getCodigo());

			if (imprimeEan) {
				relatorio.escreveColuna(produto.getEan());
			} else {
				relatorio.escreveColuna(produto.getReferencia());
			}

			relatorio.escreveColuna(produto.getNomeProduto() + variacao);
			// The number of decimal places shown follows the quantity value itself.
			relatorio.escreveColuna(produto.getQuantidade(), Util.getCasasDecimais(produto.getQuantidade()));
			relatorio.escreveColuna(produto.getUnidadeMedida());

			// The five filled columns above plus these blanks (3 to 6, depending on the tax flags)
			// give the full row width of 8 to 11.
			escreveCamposEmBranco(relatorio, tipoRelatorio, tipoRelatorio != 4);
			relatorio.fimLinha();
		}

		relatorio.inicioRodape();
		relatorio.fimRodape();
		// For Excel, the merge count is also handed to the Excel visualizer so that it merges the
		// same span at the end of the sheet.
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);
		if (tipoRelatorio == 4) {
			VisualizadorExcel visualizadorExcel = (VisualizadorExcel) relatorio.getVisualizador();
			visualizadorExcel.setColunasMesclarGeradoPor(this.qtdCelulasMesclar);
		}
		relatorio.fimRelatorio();

		return relatorio;
	}

	/**
	 * Writes the non-Excel header as stacked text lines. Labels are set in bold (style 1,
	 * Font.BOLD) and values in plain style (0, Font.NORMAL).
	 */
	private void escreveCabecalhoPadrao(Entidade entidade, EntidadeContato contato, Filial filial, UViewer relatorio) throws UnicoMensagemUsuarioException {
		relatorio.getFonte().setStyle(9 - 8);
		relatorio.escreveTexto(Amounts.IiIIiiiiiiIiiI("") + this.cotacao.getCodigo());
		relatorio.getFonte().setStyle(0);

		relatorio.escreveTextoSemFundo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.cotacao.getValidade(), ""));
		relatorio.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI("") + this.cotacao.getCondicaoPagamento());
		relatorio.escreveTextoSemFundo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + this.cotacao.getObservacao());

		// The entity is shown by razão social when it is a legal person (JURIDICA), otherwise by
		// name.
		boolean isJuridica = entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA);

		// The branch block and the password call run only when a branch was resolved. setSenha
		// receives the branch's formatted CNPJ.
		if (filial != null) {
			relatorio.setSenha(CPFCNPJ.formataCpfCnpj(filial.getCnpj()));

			relatorio.getFonte().setStyle(1);
			relatorio.escreveTexto(Amounts.IiIIiiiiiiIiiI(""));

			// 3 & 6 - 2 evaluates to 3 & 4, which is 0, so the following text is plain.
			relatorio.getFonte().setStyle(3 & 6 - 2);
			relatorio.escreveTextoSemFundo(filial.getRazaoSocialCompleta() + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + filial.getCnpj() + Amounts.IiIIiiiiiiIiiI(""));
		}

		relatorio.inicioLinha();

		relatorio.getFonte().setStyle(2 - 1);
		relatorio.escreveTexto(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));

		// 10 & 11 - 6 evaluates to 10 & 5, which is 0: plain style again.
		relatorio.getFonte().setStyle(10 & 11 - 6);
		String nomeContato = "";
		// Without a contact, nothing is appended after the CPF/CNPJ part.
		if (contato != null) {
			nomeContato = Amounts.IiIIiiiiiiIiiI("") + contato.getNome() + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
		}

		relatorio.escreveTextoSemFundo((isJuridica ? entidade.getRazaoSocial() : entidade.getNome()) + Amounts.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidade.getCnpjCpf()) + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + nomeContato);

		relatorio.inicioLinha();

		relatorio.getFonte().setStyle(1 - 0);
		relatorio.escreveTexto(Amounts.IiIIiiiiiiIiiI(""));

		relatorio.getFonte().setStyle(0);
		relatorio.escreveTextoSemFundo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + lpad(Amounts.IiIIiiiiiiIiiI(""), ' ', 10));

		// Lists every TipoFrete value as its id followed by its descricaoDav, so any new enum
		// constant appears here automatically.
		List<String> formasFrete = new ArrayList<>();

		for (TipoFrete tf : TipoFrete.values()) {
			formasFrete.add(tf.getId() + "" + tf.getDescricaoDav());
		}

		relatorio.escreveTextoSemFundo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + lpad(Amounts.IiIIiiiiiiIiiI(""), ' ', 27) + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + String.join(Amounts.IiIIiiiiiiIiiI(""), formasFrete) + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
		relatorio.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI("") + lpad(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), ' ', 20));
		relatorio.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI("") + lpad(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), ' ', 10));
	}

	/**
	 * Inserts len between two fixed strings to build a format pattern, formats st with it, and
	 * then replaces every space in the result with ch. That includes spaces already inside st. All
	 * callers pass a space as ch, so the replacement leaves the text unchanged.
	 */
	public String lpad(String st, char ch, int len) {
		String s = Amounts.IiIIiiiiiiIiiI("") + len + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
		String temp = String.format(s, st);
		return temp.replace(' ', ch);
	}

	/**
	 * Writes the Excel header as label/value rows, following most rows with a merge call sized
	 * from qtdCelulasMesclar. With 11 columns, a row holding a title and one value merges 9, and a
	 * row with two written cells after the title merges 8.
	 */
	private void escreveCabecalhoExcel(Entidade entidade, EntidadeContato contato, int tipoRelatorio, Filial filial, UViewer relatorio) throws UnicoMensagemUsuarioException {
		VisualizadorExcel visualizadorExcel = (VisualizadorExcel) relatorio.getVisualizador();

		visualizadorExcel.escreveTextoItalico(Amounts.IiIIiiiiiiIiiI(""));
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);
		relatorio.saltaLinha();

		relatorio.inicioLinha();
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColuna(String.valueOf(this.cotacao.getCodigo()));
		relatorio.fimLinha();
		// Rows holding one title and one value merge the count minus 2.
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColuna(Util.formataDataHora(this.cotacao.getValidade(), ""));
		relatorio.fimLinha();
		// 10 - 8 is 2 and 10 >> 5 != 0 is false, so this call matches the neighbouring ones.
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - (10 - 8), 10 >> 5 != 0);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColuna(this.cotacao.getCondicaoPagamento());
		relatorio.fimLinha();
		// 11 ^ 9 evaluates to 2, giving the same span as the other title/value rows.
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - (11 ^ 9), false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColuna(this.cotacao.getObservacao());
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, false);

		relatorio.saltaLinha();
		relatorio.inicioLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);
		// As in the standard header, the branch rows and setSenha are skipped when no branch was
		// resolved.
		if (filial != null) {
			relatorio.setSenha(CPFCNPJ.formataCpfCnpj(filial.getCnpj()));
			relatorio.inicioLinha();
			relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
			relatorio.fimLinha();
			mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);
			relatorio.inicioLinha();
			relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveColuna(filial.getRazaoSocialCompleta() + Amounts.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj()) + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
			relatorio.fimLinha();
			mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, false);
		}

		boolean isJuridica = entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA);

		relatorio.saltaLinha();
		relatorio.inicioLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar, false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColuna(entidade.getCodigo());
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
		String nomeContato = "";
		if (contato != null) {
			nomeContato = Amounts.IiIIiiiiiiIiiI("") + contato.getNome() + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
		}

		relatorio.escreveColuna((isJuridica ? entidade.getRazaoSocial() : entidade.getNome()) + Amounts.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidade.getCnpjCpf()) + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + nomeContato);
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, false);

		relatorio.saltaLinha();

		relatorio.inicioLinha();
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		// Two cells follow the title here, so the merge below subtracts 3 instead of 2.
		relatorio.escreveColunaDesbloqueadaExcel("", tipoRelatorio, false);
		relatorio.escreveColuna("");
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 3, false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);

		// The same list of freight options as in the standard header, built from every TipoFrete
		// constant.
		List<String> formas = new ArrayList<>();
		for (TipoFrete tp : TipoFrete.values()) {
			formas.add(tp.getId() + "" + tp.getDescricaoDav());
		}

		relatorio.escreveColunaDesbloqueadaExcel("", tipoRelatorio, false);
		relatorio.escreveColuna(String.join(Amounts.IiIIiiiiiiIiiI(""), formas));
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 3, false);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColunaDesbloqueadaExcel("", tipoRelatorio, false);
		relatorio.fimLinha();
		// These last two rows are the only merges passed true as the destravado argument.
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, true);

		relatorio.inicioLinha();
		relatorio.escreveTitulo(Amounts.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveColunaDesbloqueadaExcel("", tipoRelatorio, false);
		relatorio.fimLinha();
		mesclaCelulas(relatorio, tipoRelatorio, this.qtdCelulasMesclar - 2, true);
	}

	// tipo 4: planilha Excel
	private void escreveCabecalho(Entidade entidade, EntidadeContato contato, int tipoRelatorio, Filial filial, UViewer relatorio) throws UnicoMensagemUsuarioException {
		// The Excel header needs the visualizer to be a VisualizadorExcel; every other type uses
		// the text header.
		if (tipoRelatorio == 4) {
			escreveCabecalhoExcel(entidade, contato, tipoRelatorio, filial, relatorio);
		} else {
			escreveCabecalhoPadrao(entidade, contato, filial, relatorio);
		}
	}

	/**
	 * Writes the unfilled cells of one product row: two fixed cells, one cell per enabled tax
	 * flag, and one final cell. With all flags on, that is 6 cells, completing 11 columns.
	 */
	private void escreveCamposEmBranco(UViewer relatorio, int tipoRelatorio, boolean destravado) {
		// Excel cells are left as empty strings; other types get the value from
		// ComponenteSaldoQuantidade.
		String valorVazio = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
		if (tipoRelatorio == 4) {
			valorVazio = "";
		}
		relatorio.escreveColunaDesbloqueadaExcel(valorVazio, tipoRelatorio, destravado);
		relatorio.escreveColunaDesbloqueadaExcel(valorVazio, tipoRelatorio, destravado);

		if (this.preencherIcms) {
			relatorio.escreveColunaDesbloqueadaExcel(valorVazio, tipoRelatorio, destravado);
		}
		if (this.preencherIcmsSt) {
			relatorio.escreveColunaDesbloqueadaExcel(valorVazio, tipoRelatorio, destravado);
		}
		if (this.preencherIPI) {
			relatorio.escreveColunaDesbloqueadaExcel(valorVazio, tipoRelatorio, destravado);
		}

		relatorio.escreveColunaDesbloqueadaExcel(valorVazio, tipoRelatorio, destravado);
	}

	/**
	 * Acts only on Excel output, and only when more than one column is to be merged. For other
	 * types the visualizer is never cast, so the call is harmless there.
	 */
	private void mesclaCelulas(UViewer relatorio, int tipoRelatorio, int colunasMesclar, boolean destravado) {
		if (tipoRelatorio == 4 && colunasMesclar > 1) {
			VisualizadorExcel visualizadorExcel = (VisualizadorExcel) relatorio.getVisualizador();
			visualizadorExcel.mesclaCelulas(colunasMesclar, destravado);
		}
	}

}
