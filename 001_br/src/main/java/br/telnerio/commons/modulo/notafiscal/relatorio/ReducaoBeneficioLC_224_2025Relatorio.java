/*
 * Builds a UViewer report listing PIS/COFINS benefit reductions for the given branches and date
 * range. getRelatorio validates the dates, writes the header and eleven column titles, and then
 * calls gerarReducoesBeneficios, which configures a GeradorPisCofinsModel and lets
 * GeradorSpedPisCofins fill it. Two sections are then printed from that model, the reductions and
 * the reductions on returns, each sorted by date and then number and passed to imprimirLista for
 * its rows and totals footer. The UViewer start and end calls for report, title, row and footer
 * are issued in matching pairs and that nesting order is kept throughout.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.sped.contribuicoes.GeradorPisCofinsModel;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.contribuicoes.IndicadorEscrituracaoLucroPresumido;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;
import br.telnerio.commons.sped.contribuicoes.TipoApuracao;
import br.telnerio.commons.sped.contribuicoes.interfaces.EnvioNotasEntrada;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReducaoBeneficioLC_224_2025Relatorio extends AbstractRelatorio {

	@Override
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRel, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		// Both dates are required, and the check runs before any report output is started.
		if (dataInicial == null || dataFinal == null) {
			throw new UnicoMensagemUsuarioException(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}

		final String titulo = ResponseErroApiCorreios.IiIIiiiiiiIiiI("");

		// The eleven widths match the eleven escreveTitulo calls below and the eleven
		// escreveColuna calls per row, so adding or removing a column means changing all three
		// together.
		UViewer uviewer = new UViewer(saidaRel, titulo, new int[] { 25, 15, 10, 15, 15, 15, 15, 15, 15, 15, 40 });
		uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
		uviewer.inicioRelatorio();
		uviewer.escreveParametro(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 
			new StringBuilder().append(Util.formataDataHora(dataInicial, "")).append(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataFinal, "")).toString());
		uviewer.inicioTitulo();
		uviewer.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
		// true is passed for exactly the seven titles, the fourth through the tenth, whose columns
		// imprimirLista writes as numbers with a decimal scale.
		uviewer.escreveTitulo(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
		uviewer.fimTitulo();
		
		uviewer.saltaLinha();
		uviewer.escreveTexto(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		uviewer.saltaLinha();
		
		// The generator writes its results into this model, and both sections below read their
		// maps from it.
		final GeradorPisCofinsModel geradorSpedPisCofinsModel = gerarReducoesBeneficios(sessao, filiais, dataInicial, dataFinal);
		// values() is only a Collection, so it is copied into an ArrayList that can be sorted in
		// place.
		List<ReducaoBeneficioLC_224_2025> reducoesBeneficios = new ArrayList<>(geradorSpedPisCofinsModel.getReducoesBeneficios().values());
		
		// Natural-order comparison by date, then number; a null date or number in any entry makes
		// the sort throw NullPointerException.
		reducoesBeneficios.sort(Comparator.comparing(ReducaoBeneficioLC_224_2025::getData).thenComparing(ReducaoBeneficioLC_224_2025::getNumero));

		imprimirLista(reducoesBeneficios, uviewer);
		
		uviewer.saltaLinha();
		uviewer.escreveTexto(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		uviewer.saltaLinha();

		// The variable is reused for the returns section, sorted and printed the same way under
		// its own subtitle.
		reducoesBeneficios = new ArrayList<>(geradorSpedPisCofinsModel.getReducoesBeneficiosDevolucoes().values());
		
		reducoesBeneficios.sort(Comparator.comparing(ReducaoBeneficioLC_224_2025::getData).thenComparing(ReducaoBeneficioLC_224_2025::getNumero));
		
		imprimirLista(reducoesBeneficios, uviewer);
		
		uviewer.fimRelatorio();
		return uviewer.getRemessa();
	}

	/**
	 * Writes one row per reduction, then a footer with four sums; an empty list still produces the
	 * footer, with every sum at zero.
	 */
	private void imprimirLista(List<ReducaoBeneficioLC_224_2025> reducoesBeneficios, UViewer uviewer) {
		BigDecimal somaTotal = BigDecimal.ZERO;
		BigDecimal somaBase = BigDecimal.ZERO;
		BigDecimal somaValorPis = BigDecimal.ZERO;
		BigDecimal somaValorCofins = BigDecimal.ZERO;
		
		for (ReducaoBeneficioLC_224_2025 reducao : reducoesBeneficios) {
			uviewer.inicioLinha();
			// Number, series and model are joined with no separator, e.g. 123, 1 and 55 print as
			// "123155"; a null part prints as "null".
			uviewer.escreveColuna(reducao.getNumero() + "" + reducao.getSerie() + "" + reducao.getModelo());
			uviewer.escreveColuna(reducao.getData());
			uviewer.escreveColuna(reducao.getCst().getId());
			uviewer.escreveColuna(reducao.getValor(), 2);
			uviewer.escreveColuna(reducao.getIcms(), 2);
			uviewer.escreveColuna(reducao.getBase(), 2);
			// Rates are printed with four decimals, money amounts with two.
			uviewer.escreveColuna(reducao.getAliquotaPis(), 4);
			uviewer.escreveColuna(reducao.getValorPis(), 2);
			uviewer.escreveColuna(reducao.getAliquotaCofins(), 4);
			uviewer.escreveColuna(reducao.getValorCofins(), 2);
			uviewer.escreveColuna(reducao.getMotivo());
			uviewer.fimLinha();
			
			// Only valor, base, valorPis and valorCofins are totaled; ICMS and the rates get no
			// footer sum.
			somaTotal = somaTotal.add(reducao.getValor());
			somaBase = somaBase.add(reducao.getBase());
			somaValorPis = somaValorPis.add(reducao.getValorPis());
			somaValorCofins = somaValorCofins.add(reducao.getValorCofins());
		}
		
		uviewer.inicioRodape();
		uviewer.escreveRodape(1, "");
		uviewer.escreveRodape(2, ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		// Footer positions 4, 6, 8 and 10 are the 1-based columns of valor, base, valorPis and
		// valorCofins in the row layout above.
		uviewer.escreveRodape(4, somaTotal, 2);
		uviewer.escreveRodape(6, somaBase, 2);
		uviewer.escreveRodape(8, somaValorPis, 2);
		uviewer.escreveRodape(10, somaValorCofins, 2);
		uviewer.fimRodape();
	}

	private GeradorPisCofinsModel gerarReducoesBeneficios(Sessao sessao, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		
		GeradorPisCofinsModel geradorSpedPisCofinsModel = new GeradorPisCofinsModel();
		geradorSpedPisCofinsModel.setFiliais(filiais);
		// The first branch in the list is used as the company, so an empty list throws
		// IndexOutOfBoundsException here.
		geradorSpedPisCofinsModel.setEmpresa(filiais.get(0));
		geradorSpedPisCofinsModel.setDataInicial(dataInicial);
		geradorSpedPisCofinsModel.setDataFinal(dataFinal);
		geradorSpedPisCofinsModel.setEscrituracaoLucroPresumido(IndicadorEscrituracaoLucroPresumido.COMPETENCIA_DETALHADA);
		geradorSpedPisCofinsModel.setEnvioNotasEntrada(EnvioNotasEntrada.ENVIAR_NOTAS_DEVOLUCAO);
		geradorSpedPisCofinsModel.setSessao(sessao);
		// This flag follows the license feature's state at the moment the report runs.
		geradorSpedPisCofinsModel.setInformarContaContabil(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL));
		geradorSpedPisCofinsModel.setTipoApuracao(TipoApuracao.INDIVIDUALIZADOS);
		// Sets the model's report-only flag before the generator reads the model.
		geradorSpedPisCofinsModel.setSomenteRelatorio(true);

		GeradorSpedPisCofins geradorSpedPisCofins = new GeradorSpedPisCofins();
		// The result is delivered by mutating the model passed in, which is then returned to the
		// caller.
		geradorSpedPisCofins.gerarRelatorioReducaoBeneficio(geradorSpedPisCofinsModel);

		return geradorSpedPisCofinsModel;
	}

}
