/*
 * Builds a printable report of one promotion and returns it as a Remessa produced by a UViewer.
 * imprimir opens the report, writes a header block of promotion data, then a fixed sequence of
 * sections: branches, products with their packagings, groups, suppliers, families, combinations
 * and weekdays. Sections other than the header and products are printed only when a license or
 * feature check passes, and list sections also need a non-empty list. The quota flag read once in
 * the constructor sets the width of the main table, so every header and row written later must
 * match it.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoEmbalagem;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

public class PromocaoRelatorio {

	/**
	 * The promotion whose data every section reads; it is set once in the constructor and not
	 * replaced.
	 */
	private final Promocao promocao;

	/**
	 * Read once at construction so the column array in imprimir, the headers from escreveTitulo
	 * and every data row agree on having the extra quota column, even if the feature changes while
	 * the report is built.
	 */
	private final boolean funcionalidadeQuotaAtiva;

	public PromocaoRelatorio(Promocao promocao) {
		this.promocao = promocao;
		this.funcionalidadeQuotaAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_QUOTA);
	}

	/**
	 * Writes the sections in a fixed order between inicioRelatorio and fimRelatorio, so moving a
	 * call changes where its section appears.
	 */
	public Remessa imprimir(int orientacao, String titulo, TipoExtensaoPlanilha tipoExtensaoPlanilha) throws UnicoMensagemUsuarioException {
		// Six widths without quota and seven with it. Each table row below writes exactly that
		// many columns, for example code, second code, name, value, percent and a last column,
		// plus quota when active.
		int[] colunas = new int[] { 10, 15, 25, 10, 10, 5 };
		if (this.funcionalidadeQuotaAtiva) {
			colunas = new int[] { 10, 15, 25, 10, 10, 10, 5 };
		}
		// The report identifier is a label text followed by the promotion code. The column widths
		// passed here govern every main table the sections print.
		UViewer uViewer = new UViewer((true), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + promocao.getCodigo(), orientacao, titulo, (false), tipoExtensaoPlanilha, colunas);
		// Must precede any write, since all section methods assume an open report.
		uViewer.inicioRelatorio();

		imprimirCabecalho(uViewer);

		// Filiais
		imprimirFiliais(uViewer);

		// Produtos
		imprimirProdutos(uViewer);

		// Grupos
		imprimirGrupoProdutos(uViewer);

		// Fornecedores
		imprimirFornecedores(uViewer);

		// Familia de Produto
		imprimirFamiliasProduto(uViewer);

		// Combinações
		imprimirCombinacoes(uViewer);

		// Dias da semana
		imprimirDiasSemana(uViewer);

		uViewer.fimRelatorio();

		// The remessa is read only after fimRelatorio has closed the report.
		return uViewer.getRemessa();
	}

	/**
	 * Writes plain text lines without background: name, validity period, type, price table,
	 * commissions and the discount flag. Optional data is skipped rather than printed empty.
	 */
	private void imprimirCabecalho(UViewer uViewer) {
		uViewer.escreveTextoSemFundo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + promocao.getNome());

		// Each date bound is appended only when non-null, so a missing start or end date leaves
		// its slot blank between the labels instead of failing.
		StringBuilder stringBuilder = new StringBuilder(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
		if (promocao.getDataInicial() != null) {
			stringBuilder.append(Util.formataDataHora(promocao.getDataInicial(), ""));
		}
		stringBuilder.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		if (promocao.getDataFinal() != null) {
			stringBuilder.append(Util.formataDataHora(promocao.getDataFinal(), ""));
		}
		uViewer.escreveTextoSemFundo(stringBuilder.toString());

		if (promocao.getTipo() != null) {
			uViewer.escreveTextoSemFundo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + promocao.getTipo().getDescricao());
		}

		// The price table line needs the price-table feature and a table id on the promotion. The
		// name is resolved from that id in one of two ways below.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO) && promocao.getTabelaPreco() != null) {
			boolean chave = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
			String tabelaPreco = "";

			// Without the registration feature, the name comes from a linear scan of the session's
			// price table list, stopping at the first matching id. With it, the name comes from a
			// lookup by id in PautaPrecoRN.
			if (!chave) {
				for (PautaPreco pautaPreco : PautaPreco.getInstance().getListPautaPreco(Contexto.getInstance().getSessao())) {
					if (pautaPreco.getId().equals(promocao.getTabelaPreco())) {
						tabelaPreco = pautaPreco.getNome();
						break;
					}
				}
			} else {
				br.telnerio.commons.domain.pojo.PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(promocao.getTabelaPreco());
				if (pautaPreco != null) {
					tabelaPreco = pautaPreco.getNome();
				}
			}

			// If no table matched or the name is empty, no line is written.
			if (!Util.stringNullOrEmpty(tabelaPreco)) {
				uViewer.escreveTextoSemFundo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + tabelaPreco);
			}
		}

		// One line carries four formatted commission values: the general one, cash, term and
		// settlement, each preceded by its label.
		if (ComissaoRN.getInstance().isComissaoAtivaSistema()) {
			uViewer.escreveTextoSemFundo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(promocao.getComissao(), "") + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataNumero(promocao.getComissaoAVista(), "") + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(promocao.getComissaoAPrazo(), "") + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataNumero(promocao.getComissaoQuitacao(), ""));
		}

		// Depends on boolean property 398 of the context's branch, and the line shows one of two
		// label texts according to isNaoPermitirDesconto.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 398)) {
			uViewer.escreveTextoSemFundo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + (promocao.isNaoPermitirDesconto() ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Builds one string of the enabled weekdays with their start and end times, then writes it as
	 * a single text block.
	 */
	private void imprimirDiasSemana(UViewer uViewer) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_POR_DIAS_SEMANA)) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

			String dias = "";
			// Quebra a linha depois dos quatro primeiros dias
			int cont = 0;

			// cont counts only the days Sunday through Wednesday, so it reaches 4 only when all
			// four are enabled.
			if (promocao.isDomingo()) {
				dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialDomingo(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalDomingo(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				cont++;
			}
			if (promocao.isSegunda()) {
				dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialSegunda(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalSegunda(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				cont++;
			}

			if (promocao.isTerca()) {
				dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialTerca(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalTerca(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				cont++;
			}
			if (promocao.isQuarta()) {
				dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialQuarta(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalQuarta(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				cont++;
			}
			if (promocao.isQuinta()) {
				// When Sunday to Wednesday are all enabled (cont is 4), a line break replaces the
				// separator and cont is reset to 1, so Friday and Saturday continue on the new
				// line with separators. Otherwise cont is not incremented here. For example, with
				// only Monday and Tuesday enabled cont stays 2 and Thursday to Saturday are
				// appended after separators on the same line.
				if (cont == 4) {
					dias += "\n";
					cont = 1;
				} else {
					dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("");
				}

				dias += ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialQuinta(), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")) + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalQuinta(), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
			}
			if (promocao.isSexta()) {
				if (cont == 4) {
					dias += "\n";
					cont = 1;
				} else {
					dias += ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("");
				}

				dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialSexta(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalSexta(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
			}
			if (promocao.isSabado()) {
				if (cont == 4) {
					dias += "\n";
				} else {
					dias += EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("");
				}

				dias += ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraInicialSabado(), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")) + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(promocao.getHoraFinalSabado(), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
			}
			// Written even when no day is enabled, in which case only the section label before it
			// appears.
			uViewer.escreveTextoSemFundo(dias);
		}
	}

	/**
	 * Shown when either the combination feature or the Scanntech feature is active and the
	 * promotion has kits. Each kit gets its own descriptive line, header and item rows.
	 */
	private void imprimirCombinacoes(UViewer uViewer) {
		if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_COMBINACAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) && !Util.listNullOrEmpty(promocao.getKits())) {

			uViewer.saltaLinha();
			uViewer.escreveTexto(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

			for (PromocaoKit promocaoKit : promocao.getKits()) {
				uViewer.saltaLinha();
				// The kit line joins description, type, value and quantity, each after its label
				// text.
				uViewer.escreveTexto(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + promocaoKit.getDescricao() + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + promocaoKit.getTipo() + EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + promocaoKit.getValor() + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + promocaoKit.getQuantidade());
				// Uses the combination variant of the header, whose fourth to sixth titles fit the
				// quantity, percent and gift columns written below.
				escreveTitulo(uViewer, true);

				for (PromocaoItemKit promocaoItemKit : promocaoKit.getItens()) {
					uViewer.inicioLinha();
					uViewer.escreveColuna(promocaoItemKit.getProduto());
					uViewer.escreveColuna(promocaoItemKit.getEan());
					uViewer.escreveColuna(promocaoItemKit.getDescricao());
					uViewer.escreveColuna(promocaoItemKit.getQuantidade());
					uViewer.escreveColuna(promocaoItemKit.getPercentual());
					// The gift column shows one of two label texts depending on isBrinde.
					uViewer.escreveColuna(promocaoItemKit.isBrinde() ? EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

					// Items have no quota value, but a blank cell is still needed to keep the row
					// at seven columns when the quota column exists.
					if (this.funcionalidadeQuotaAtiva) {
						uViewer.escreveColuna("");
					}
					uViewer.fimLinha();
				}
			}
		}
	}

	/**
	 * Only on enterprise licenses. Branch codes are joined on one line, and ids that FilialRN
	 * cannot find are skipped silently.
	 */
	private void imprimirFiliais(UViewer uViewer) {
		if (LicencaManager.getInstance().isEnterprise() && !Util.listNullOrEmpty(promocao.getFiliaisCadastroPromocao())) {
			Filial filial;
			StringBuilder filiais = new StringBuilder();
			for (PromocaoFilial filialPromocao : promocao.getFiliaisCadastroPromocao()) {
				filial = FilialRN.getInstance().buscarPorId(filialPromocao.getIdFilial());
				if (filial != null) {
					filiais.append(filial.getCodigo());
					filiais.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
				}
			}
			// Empty when no id resolved to a branch, and then nothing is written. Otherwise the
			// separator after the last code is partly replaced by a space.
			if (filiais.length() > 0) {
				// Troca o último caractere do separador por espaço
				filiais.setCharAt(filiais.length() - 1, ' ');
				uViewer.escreveTextoSemFundo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + filiais);
			}
		}
	}

	/**
	 * Family rows leave the second column blank and fill quota from the family when the quota
	 * column exists.
	 */
	private void imprimirFamiliasProduto(UViewer uViewer) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO) && !Util.listNullOrEmpty(promocao.getFamiliasPromocao())) {

			uViewer.saltaLinha();
			uViewer.escreveTexto(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));

			escreveTitulo(uViewer, false);

			for (PromocaoFamilia promocaoFamilia : promocao.getFamiliasPromocao()) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(promocaoFamilia.getCodigoDetalhe());
				uViewer.escreveColuna("");
				uViewer.escreveColuna(promocaoFamilia.getNomeFamilia());
				uViewer.escreveColuna(promocaoFamilia.getValor());
				uViewer.escreveColuna(promocaoFamilia.getPercentual());

				if (this.funcionalidadeQuotaAtiva) {
					uViewer.escreveColuna(promocaoFamilia.getQuota());
				}

				uViewer.escreveColuna("");
				uViewer.fimLinha();
			}
		}
	}

	/**
	 * Supplier rows have no quota value, so the quota cell, when present, is blank, followed by
	 * the blank last column.
	 */
	private void imprimirFornecedores(UViewer uViewer) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_POR_FORNECEDOR) && !Util.listNullOrEmpty(promocao.getFornecedoresPromocao())) {

			uViewer.saltaLinha();
			uViewer.escreveTexto(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

			escreveTitulo(uViewer, false);

			for (PromocaoFornecedor promocaoFornecedor : promocao.getFornecedoresPromocao()) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(promocaoFornecedor.getCodigo());
				uViewer.escreveColuna("");
				uViewer.escreveColuna(promocaoFornecedor.getNomeFornecedor());
				uViewer.escreveColuna(promocaoFornecedor.getValor());
				uViewer.escreveColuna(promocaoFornecedor.getPercentual());

				if (this.funcionalidadeQuotaAtiva) {
					uViewer.escreveColuna("");
				}
				uViewer.escreveColuna("");
				uViewer.fimLinha();
			}
		}
	}

	/**
	 * Group rows follow the same layout as families: blank second column, quota from the group,
	 * blank last column.
	 */
	private void imprimirGrupoProdutos(UViewer uViewer) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_POR_GRUPO) && !Util.listNullOrEmpty(promocao.getGruposPromocao())) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));

			escreveTitulo(uViewer, false);

			for (PromocaoHierarquia promocaoHierarquia : promocao.getGruposPromocao()) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(promocaoHierarquia.getCodigo());
				uViewer.escreveColuna("");
				uViewer.escreveColuna(promocaoHierarquia.getNomeHierarquia());
				uViewer.escreveColuna(promocaoHierarquia.getValor());
				uViewer.escreveColuna(promocaoHierarquia.getPercentual());

				if (this.funcionalidadeQuotaAtiva) {
					uViewer.escreveColuna(promocaoHierarquia.getQuota());
				}

				uViewer.escreveColuna("");
				uViewer.fimLinha();
			}
		}
	}

	/**
	 * Printed whenever the promotion has products, with no feature check. Each product row is
	 * followed directly by its packaging sub-table.
	 */
	private void imprimirProdutos(UViewer uViewer) {
		if (!Util.listNullOrEmpty(promocao.getProdutosPromocao())) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

			escreveTitulo(uViewer, false);

			for (PromocaoProduto promocaoProduto : promocao.getProdutosPromocao()) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(promocaoProduto.getCodigoproduto());

				// Asks ProdutoRN for a single named field of the product by id and takes that
				// entry from the returned map. A missing entry gives a blank second column.
				Object codigo = ProdutoRN.getInstance().buscarValoresPorID(promocaoProduto.getIdProduto(), new String[] { EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") }).get(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

				if (codigo != null) {
					uViewer.escreveColuna(codigo.toString());
				} else {
					uViewer.escreveColuna("");
				}

				uViewer.escreveColuna(promocaoProduto.getNomeproduto());
				uViewer.escreveColuna(promocaoProduto.getValor());
				uViewer.escreveColuna(promocaoProduto.getPercentual());

				if (this.funcionalidadeQuotaAtiva) {
					uViewer.escreveColuna(promocaoProduto.getQuota());
				}

				uViewer.escreveColuna("");
				uViewer.fimLinha();

				// Called inside the loop, so packagings appear right under the product they belong
				// to.
				imprimirEmbalagens(uViewer, promocaoProduto.getEmbalagens());
			}
		}
	}

	/**
	 * Returns at once for a null or empty list, so products without packagings print nothing
	 * extra.
	 */
	private void imprimirEmbalagens(UViewer uViewer, List<PromocaoEmbalagem> embalagens) {
		if (Util.collectionNullOrEmpty(embalagens)) {
			return;
		}

		// The nested level has its own four columns (unit, conversion factor, value, percent),
		// independent of the main table widths.
		int[] larguraColunas = new int[] { 10, 18, 20, 20 };
		uViewer.inicioNivel(larguraColunas);
		uViewer.escreveTexto(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
		uViewer.inicioTitulo();
		uViewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), (false));
		uViewer.escreveTitulo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (true));
		uViewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), (true));
		uViewer.escreveTitulo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (true));
		uViewer.fimTitulo();

		for (PromocaoEmbalagem promocaoEmbalagem : embalagens) {
			uViewer.inicioLinha();
			uViewer.escreveColuna(promocaoEmbalagem.getUnidadeMedida());
			uViewer.escreveColuna(promocaoEmbalagem.getFatorConversao());
			uViewer.escreveColuna(promocaoEmbalagem.getValor());
			uViewer.escreveColuna(promocaoEmbalagem.getPercentual());
			uViewer.fimLinha();
		}

		// fimNivel closes the nested table before the main table resumes.
		uViewer.fimNivel();
		uViewer.saltaLinha();

		// The main header is written again so the next product rows, which use the main column
		// layout, appear under a matching header after the sub-table.
		escreveTitulo(uViewer, false);
	}

	/**
	 * Always writes as many titles as the main table has columns, six without quota or seven with
	 * it. The first three titles are shared, and the flag picks between the combination titles and
	 * the regular ones.
	 */
	private void escreveTitulo(UViewer uViewer, boolean combinacao) {
		uViewer.inicioTitulo();
		uViewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), (false));
		uViewer.escreveTitulo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (false));
		uViewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), (false));
		// The combination variant adds three titles, one of them empty, plus an empty title for
		// the blank quota cell that kit items write.
		if (combinacao) {
			uViewer.escreveTitulo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (true));
			uViewer.escreveTitulo("", (true));
			uViewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), (false));
			if (this.funcionalidadeQuotaAtiva) {
				uViewer.escreveTitulo("", (false));
			}
		} else {
			// The regular variant adds value and percent titles, a labelled quota title when
			// active, and an empty title for the blank last column of each row.
			uViewer.escreveTitulo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (true));
			uViewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), (true));

			if (this.funcionalidadeQuotaAtiva) {
				uViewer.escreveTitulo(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (true));
			}
			uViewer.escreveTitulo("", (false));
		}
		uViewer.fimTitulo();
	}

}
