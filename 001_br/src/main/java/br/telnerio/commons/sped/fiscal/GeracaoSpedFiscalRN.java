/*
 * Builds and runs a SPED Fiscal file generation from a long list of caller options and returns the
 * Remessa produced by GeradorSpedFiscal. The branch (Filial) is read from Contexto rather than
 * passed in, and its state is looked up to decide whether ICMS data is sent. Every option is
 * copied into a GeradorSpedFiscalModel, which the generator then reads. Auditing on ConnectionSql
 * is switched off before the generator call and back on after it, so that call must stay between
 * the two switches.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;

import java.time.LocalDate;
import java.util.List;

public class GeracaoSpedFiscalRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Single shared instance, created on the first getInstance call and reused on every later
	 * call.
	 */
	private static GeracaoSpedFiscalRN instance;

	/**
	 * Retorna a instancia de GeracaoSpedFiscalRN
	 * 
	 * @return GeracaoSpedFiscalRN
	 */
	public static GeracaoSpedFiscalRN getInstance() {
		if (instance == null) {
			instance = new GeracaoSpedFiscalRN();
		}

		return instance;
	}

	/**
	 * Efetua a geraçao do arquivo SpedFiscal
	 * 
	 * @return Remessa gerada
	 */
	public Remessa geraArquivo(LocalDate dtInicial, LocalDate dtFinal, String caminho,
			FinalidadeArquivo finalidadeArquivo, boolean geraDadosCartaoCreditoDebito,
			TipoCalculoCusto tipoCalculoCusto, MotivoInventario motivoInventario, LocalDate dataInventario,
			TipoGeracaoInventario tipoGeracaoInventario, boolean enviarProdutosInativos, boolean substituiCSOSNpor900,
			boolean gerar1400, Sessao sessao, boolean exportacaoJB, List<TipoProduto> tiposProduto,
			List<TipoProduto> tiposProdutoBlocoK, boolean enviarProdutosInativosBlocoK, boolean gerar0210,
			boolean validarDataUltimoInventario, boolean gerarDrcst, boolean validarSaltoNumeracao,
			boolean geraDadosDesmontagemBlocoK, boolean gerar0220, boolean gerarRegistro1601,
			TipoBlocoK tipoBlocoK, List<Tipo1601> lista1601, TipoOperacao1601 tipoOperacao1601,
			TipoImpressao1601 tipoImpressao1601, boolean sufixoCfop) throws UnicoMensagemUsuarioException {
		// The branch comes from the global context, so the result depends on which branch is
		// active when this runs. It feeds both the model and the state lookup below.
		Filial filial = Contexto.getInstance().getFilial();

	// Checked before anything is built: an end-of-period inventory cannot be generated without an
	// inventory date, so the call fails with a user message and produces no file.
	if (TipoGeracaoInventario.FINAL_PERIODO.equals(tipoGeracaoInventario) && dataInventario == null) {
		throw new UnicoMensagemUsuarioException(FiltroListener.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
	}

	// Runs after the date check, so that check sees the caller's original inventory type. When
	// DRCST generation is requested, the type is forced to CADASTRO whatever was passed.
	if (gerarDrcst) {
		tipoGeracaoInventario = TipoGeracaoInventario.CADASTRO;
	}

		GeradorSpedFiscalModel model = new GeradorSpedFiscalModel();

		model.setFilial(filial);
		model.setDataInicial(dtInicial);
		model.setDataFinal(dtFinal);
		model.setFinalidadeArquivo(finalidadeArquivo);
		model.setNomeArquivo(caminho);
		model.setSubstituiCsonPor900(substituiCSOSNpor900);
		model.setGeraDadosCartaoCreditoDebito(geraDadosCartaoCreditoDebito);
		model.setGerar1400(gerar1400);
		model.setTipoCalculoCusto(tipoCalculoCusto);
		model.setMotivoInventario(motivoInventario);
		model.setTipoGeracaoInventario(tipoGeracaoInventario);
		model.setDataInventario(dataInventario);
		model.setEnviarProdutosInativos(enviarProdutosInativos);
		model.setSessao(sessao);
		model.setTiposProduto(tiposProduto);
		model.setExportacaoJB(exportacaoJB);
		model.setTiposProdutoBlocoK(tiposProdutoBlocoK);
		model.setEnviarInativosBlocoK(enviarProdutosInativosBlocoK);
		model.setTipoBlocoK(tipoBlocoK);
		model.setGeraDadosDesmontagemBlocoK(geraDadosDesmontagemBlocoK);
		model.setGeraSomenteBlocoK(validarDataUltimoInventario);
		model.setGerar0210(gerar0210);
		model.setGerarDrcst(gerarDrcst);
		model.setValidarSaltoNumeracao(validarSaltoNumeracao);
		// Not a parameter: whether the ledger account is sent depends on whether the
		// SPED_FISCAL_CONTA_CONTABIL licence feature is active.
		model.setInformarContaContabil(
				FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL));
		model.setEnviarCodigoBarras0220(gerar0220);
		model.setGerarRegistro1601(gerarRegistro1601);
		model.setLista1601(lista1601);
		model.setTipoOperacao1601(tipoOperacao1601);
		model.setTipoImpressao1601(tipoImpressao1601);
		model.setSufixoCfop(sufixoCfop);


		Estado estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());
		// If the branch's state is not found, the acronym stays an empty string rather than null,
		// so the comparison below still runs without a null check.
		String siglaUfFilial = "";
		if (estado != null) {
			siglaUfFilial = estado.getCodigo();
		}

		// ICMS data is switched off only when all three conditions hold: the branch's SPED profile
		// is PERFIL_C, its state acronym equals the value returned by
		// FiltroListener.IiIIiiiiiiIiiI, and the branch is in Simples Nacional. Otherwise the
		// model keeps its own default for this flag.
		if ((PerfilArquivo.PERFIL_C.equals(filial.getParametroSpedFiscal().getPerfilArquivoSpedFiscal()))
				&& (FiltroListener.IiIIiiiiiiIiiI("").equals(siglaUfFilial)) && filial.isSimplesNacional()) {
			model.setEnviarDadosIcms(false);
		}

	GeradorSpedFiscal geradorSpedFiscal = new GeradorSpedFiscal(1);
		// The generator reads all its options from this model, so every setter above must run
		// before gerar.
		geradorSpedFiscal.setModel(model);

		// The same key is passed to both auditing calls below.
		String chave = TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("");
	// auditoria desligada durante a geração e religada ao final
	ConnectionSql.setUtilizaAuditoria(false, chave);
	Remessa remessa = geradorSpedFiscal.gerar();
	ConnectionSql.setUtilizaAuditoria(true, chave);

		return remessa;
	}

}
