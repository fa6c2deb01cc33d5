/*
 * Builds a SEDIF/SN file for one branch and bundles it for delivery. gerar fills the shared
 * GeradorSedifSnModel with header record 0000, record 0030 and one record 0002 per
 * substitute-taxpayer registration, then hands that model to ArquivoSedifSn to write the file.
 * Problems found while gathering data are kept as SedifSnException entries in the model's
 * exception list, and when any exist imprimirExcecoesArquivo renders them as a PDF placed next to
 * the file. setModel must be called before gerar, since every step reads the branch, dates,
 * purpose and file name from the model.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.ParametroSedifSn;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.InscricaoEstadualContribuinteSubstitutoCommonRN;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0000;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0002;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0030;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

public class GeradorSedifSn extends AbstractRemota {

	/**
	 * Passed as is to ArquivoSedifSn, so the records stored here before gerarArquivo are the ones
	 * it receives; null until setModel runs, and every method here reads it.
	 */
	private GeradorSedifSnModel model;

	public Remessa gerar() throws UnicoMensagemUsuarioException {
		// Order matters: both processing steps must put their records in the model before
		// ArquivoSedifSn is built and gerarArquivo runs.
		processarInformacoesFilial();
		processarDadosContribuinteSubstituto();
		ArquivoSedifSn arquivoSedifSn = new ArquivoSedifSn(model);
		arquivoSedifSn.gerarArquivo();
		
		Malote malote = new Malote();
		// Checked after gerarArquivo, so exceptions recorded up to that point count; with an empty
		// list the bundle holds only the file.
		if (getModel().getExcecoesArquivo().size() > 0) {
			byte[] relatorio = this.imprimirExcecoesArquivo(arquivoSedifSn.getModel().getExcecoesArquivo(),
					getModel().getDataInicial(), getModel().getDataFinal());
			malote.inclui("pdf", relatorio);
		}	
		malote.inclui(getModel().getNomeArquivo(), arquivoSedifSn.getBaos());
		// Closes the bundle before it is wrapped in a Remessa; nothing is added after this call.
		malote.fecha();
		return new Remessa(malote);
		
	}
	
	/**
	 * Fills record 0000 from the branch and its SEDIF/SN parameters and always creates record
	 * 0030, whose fields stay unset when the branch has no parameters.
	 */
	private void processarInformacoesFilial() {
		Filial filial = getModel().getFilial();

		Registro0000 registro0000 = new Registro0000();
		// The model keeps a reference to this same object, so the setters below still reach the
		// stored record.
		getModel().setRegistro0000(registro0000);
		registro0000.setCnpj(filial.getCnpj());
		registro0000.setDataFinal(getModel().getDataFinal());
		registro0000.setDataInicial(getModel().getDataInicial());
		registro0000.setFinalidadeArquivo(getModel().getFinalidade());
		registro0000.setInscricaoEstadual(filial.getInscricaoEstadual());
		registro0000.setInscricaoMunicipal(filial.getInscricaoMunicipal());
		registro0000.setInscricaoSuframa(filial.getSuframa());
		registro0000.setNomeEmpresarial(filial.getRazaoSocialCompleta());
		registro0000.setNomeFantasia(filial.getNome());

		// State and city are looked up by id; a null result leaves the UF or IBGE municipality
		// code unset without recording an exception.
		Estado estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());
		if (estado != null) {
			registro0000.setUf(estado.getCodigo());
		}

		Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(filial.getIdCidade());
		if (cidade != null) {
			registro0000.setCodigoMunicipio(cidade.getCodigoIBGE());
		}
		
		registro0000.setNumeroRegistroJuntaComercial(filial.getNumeroInscricaoJunta());
		

		ParametroSedifSn parametroSedifSn = filial.getParametroSedifSn();
		// Missing parameters do not stop generation: an exception is recorded against Registro0000
		// so it shows in the PDF, and the method continues.
		if (parametroSedifSn == null) {
			getModel().getExcecoesArquivo().add(new SedifSnException(
					DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Registro0000.class,
					PedidoShipayResponse.IiIIiiiiiiIiiI("")));
		}	


		// Created even without parameters, so after this method the model never holds a null
		// record 0030.
		Registro0030 registro0030 = new Registro0030();
		getModel().setRegistro0030(registro0030);

		if (parametroSedifSn != null) {
			// The content field of record 0000 also comes from the parameters, so it stays unset
			// along with the 0030 fields when they are missing.
			registro0000.setConteudo(parametroSedifSn.getConteudoSedifSn());
			registro0030.setExigibilidadeICMS(parametroSedifSn.getExigibilidadeICMSSedifSn());
			registro0030.setExigibilidadeImpressaoDocumentos(parametroSedifSn.getExigibilidadeImpDocSedifSn());
			registro0030.setExigibilidadeLivroCombustiveis(
					parametroSedifSn.getExigibilidadeLivroCombSedifSn());
			registro0030
					.setExigibilidadeRegistroInventario(parametroSedifSn.getExigibilidadeRegInventSedifSn());
			registro0030.setExigibilidadeRegistroVeiculos(parametroSedifSn.getExigibilidadeRegVeicSedifSn());
			registro0030.setExigibilidadeUtilizacaoDocumentos(parametroSedifSn.getExigibilidadeUtiDocSedifSn());
			registro0030.setIndicadorApresentacaoEscrituracaoContabil(parametroSedifSn.getEscrituracaoContabilSedifSn());
			registro0030.setIndicadorDocumentoContido(parametroSedifSn.getDocumentoContidoSedifSn());
			registro0030.setIndicadorEntradaDados(parametroSedifSn.getEntradaDadosSedifSn());
			registro0030.setIndicadorExigibilidadeISS(parametroSedifSn.getExigibilidadeISSSedifSn());
			registro0030.setIndicadorOperacoesAntecipacaoICMS(parametroSedifSn.getOperacoesAntecICMSSedifSn());
			registro0030.setIndicadorOperacoesICMS(parametroSedifSn.getOperacoesICMSSedifSn());
			registro0030.setIndicadorOperacoesICMSST(parametroSedifSn.getOperacoesICMSSTSedifSn());
			registro0030.setIndicadorOperacoesIPI(parametroSedifSn.getOperacoesIPISedifSn());
			registro0030.setIndicadorOperacoesISS(parametroSedifSn.getOperacoesISSSedifSn());
			registro0030.setIndicadorRetencaoISS(parametroSedifSn.getRetencaoISSSedifSn());
			registro0030.setIndicadorApresentacaoAvulsaRegistroInventario(parametroSedifSn.getApresentacaoRegInventSedifSn());
		}
	}

	/**
	 * Appends to the model's list rather than replacing it, so calling this twice duplicates the
	 * 0002 records; a null list from the lookup adds nothing.
	 */
	public void processarDadosContribuinteSubstituto() {
		List<InscricaoEstadualContribuinteSubstituto> lista = InscricaoEstadualContribuinteSubstitutoCommonRN
				.getInstance().buscaListaPorFilial(getModel().getFilial().getId());
		if (lista != null) {
			for (InscricaoEstadualContribuinteSubstituto contribuinteSubstituto : lista) {
				Registro0002 registro0002 = new Registro0002();
				registro0002.setInscricaoEstadual(contribuinteSubstituto.getInscricaoEstadual());

				Estado estado = EstadoCommonRN.getInstance().buscarPorId(contribuinteSubstituto.getIdEstado());
				if (estado != null) {
					registro0002.setUf(estado.getCodigo());
				}
				
				getModel().getLista0002().add(registro0002);
			}
		}
	}

	// ##################################################################################
	// ###### IMPRIME AS EXCEÇÕES LANÇADAS NA FORMAÇÃO DO ARQUIVO SEDIF/SN
	// ##################################################################################

	public byte[] imprimirExcecoesArquivo(List<SedifSnException> excecoes, LocalDate dataInicial, LocalDate dataFinal)
			throws UnicoMensagemUsuarioException {

		SaidaRelatorio saida = new SaidaRelatorio(1, null);

		// Widths for the three report columns: record code, description and message.
		int[] tamColunasString = { 10, 40, 70 };

		UViewer uViewer = new UViewer(saida,
				DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), tamColunasString);
		uViewer.inicioRelatorio();
		uViewer.escreveParametro(PedidoShipayResponse.IiIIiiiiiiIiiI(""), dataInicial);
		uViewer.escreveParametro(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), dataFinal);

		uViewer.inicioTitulo();
		uViewer.escreveTitulo(
				PedidoShipayResponse.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(
				DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), false, 20);
		uViewer.escreveTitulo(
				PedidoShipayResponse.IiIIiiiiiiIiiI(""), false);
		uViewer.fimTitulo();
		uViewer.saltaLinha();
		uViewer.escreveTexto(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		uViewer.saltaLinha();
		int contador = 1;

		Class<?> classe = null;
		// Entries are printed in list order, so the description is left blank only within a run of
		// consecutive entries from the same class.
		for (SedifSnException excecao : excecoes) {

			uViewer.inicioLinha();

			String registro = "";
			String descricao = "";
			// Record code and description come from the RegistroSedifSnAnotacao on the exception's
			// class; without that annotation both columns stay empty.
			if (excecao.getClasse().isAnnotationPresent(RegistroSedifSnAnotacao.class)) {
				registro = excecao.getClasse().getAnnotation(RegistroSedifSnAnotacao.class).registro();
				descricao = excecao.getClasse().getAnnotation(RegistroSedifSnAnotacao.class).descricao();
			}

			uViewer.escreveColuna(registro); 
			// a descrição só é escrita na primeira linha de cada registro consecutivo
			if (classe != null && classe.equals(excecao.getClasse())) {
				uViewer.escreveColuna("");
			} else {
				classe = excecao.getClasse();
				uViewer.escreveColuna(descricao);
			}

			// contador starts at 1 and is raised before the check, so after n lines it holds n+1
			// and the loop stops after the 799th line, writing a closing text line in place of the
			// remaining entries.
			contador++;
			uViewer.escreveColuna(excecao.getMessage());
			uViewer.fimLinha();

			if (contador == 800) {
				uViewer.escreveTexto(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
				break;
			}

		}
		uViewer.fimRelatorio();

		// These bytes are what gerar stores under the "pdf" entry.
		return uViewer.getStream();
	}

	public void setModel(GeradorSedifSnModel model) {
		this.model = model;
	}

	public GeradorSedifSnModel getModel() {
		return model;
	}

}
