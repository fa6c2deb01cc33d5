package br.telnerio.commons.core.impressao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.CodigoBarras;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.Efeito;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.Fonte;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Documento;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;

import com.lowagie.text.Image;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

	private int qtdItensSql = 0;
	private ImpressoraNaoFiscal impressoraNaoFiscal;
	protected List<CampoImpressao> itens;
	protected List<CampoImpressao> rodape;
	protected Documento impressoraGrafica;
	private List<CampoImpressao> corpo;
	private boolean numeroItensIndeterminados;
	private int linhaItem;
	private int totalLinhaItens;
	protected List<CampoImpressao> imagem;
	private int linhaItemSecundario;
	private Sessao sessao;

	private void imprimirCodigoBarrasGrafico(CampoImpressao campo, String comando, String conteudo) {
		int[] tamanho = getTamanhoCodigoBarras(comando);
		if ((tamanho == null) || (Util.stringNullOrEmpty(conteudo)) || (conteudo.trim().isEmpty())) {
			return;
		}

		try {
			byte[] bytearray = BarCodeUtil.getCode128ByteArray(conteudo.trim(), 600, 150);
			impressoraGrafica.addLogo(Image.getInstance(bytearray), campo.getX(), campo.getY(), tamanho[1], tamanho[0],
					true, false);
		} catch (Throwable t) {
			LogSistema.escreveErroFatal(t);
		}
	}

	private void imprimirCodigoBarrasImpressoraNaoFiscal(String comando, String conteudo) {
		int[] tamanho = getTamanhoCodigoBarras(comando);
		if ((tamanho == null) || (Util.stringNullOrEmpty(conteudo)) || (conteudo.trim().isEmpty())) {
			return;
		}

		impressoraNaoFiscal.escreve("", Fonte.NORMAL, Efeito.NORMAL, true);
		impressoraNaoFiscal.codigoBarrasSemNumero(CodigoBarras.CODE128, conteudo.trim(), tamanho[0]);
	}

	private int[] getTamanhoCodigoBarras(String comando) {
		int inicio = comando.indexOf(ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId()
				+ NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		int fim = inicio < 0 ? -1 : comando.indexOf(')', inicio);
		if (fim < 0) {
			return null;
		}

		String[] tamanho = comando.substring(inicio + ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId().length() + 1, fim)
				.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
		int x;
		int y;
		if (tamanho.length == 2) {
			x = Util.string2int(tamanho[0].trim());
			y = Util.string2int(tamanho[1].trim());
		} else {
			return null;
		}

		if ((x > 0) && (y > 0)) {
			int[] dimensao = new int[2];
			dimensao[0] = x;
			dimensao[1] = y;
			return dimensao;
		}

		return null;
	}

	private void verificaComandoSENAOVAZIO() {
		Iterator iterator = imagem.iterator();
		while (iterator.hasNext()) {
			CampoImpressao campo = (CampoImpressao) iterator.next();
			VariavelLayout var = campo.getVariavelLayout();

			if (var.getComando().contains(ComandoImpressao.COMANDO_IMPRIME_SE_CAMPO_NAO_FOR_BRANCO_OU_ZERO.getId())) {
				int linha = campo.getNumeroItem();
				int inicio = var.getComando().indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
				int fim = var.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				if ((inicio > -1) && (fim > -1)) {
					String nomeVar = var.getComando().substring(inicio + 1, fim).trim();
					if (!nomeVar.isEmpty()) {
						for (CampoImpressao campoValida : imagem)
							if (campoValida.getVariavelLayout().getNome().equalsIgnoreCase(nomeVar)) {
								if ((!campoValida.getVariavelLayout().getTipoVariavel().equals(TipoVariavel.ITEM))
										|| (campoValida.getNumeroItem() == linha)) {
									String valor = campoValida.getValor().trim();
									if (Util.stringNullOrEmpty(campoValida.getValor())) {
										campo.setValor(Util.replicate(" ", campo.getValor().length()));
										break;
									}

									if (campoValida.getPagina() != campo.getPagina()) {
										campo.setValor(Util.replicate(" ", campo.getValor().length()));
										break;
									}

									BigDecimal valorBigDecimal = null;
									try {
										String valorConvertido = valor.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "")
												.replace(TransmissorBlocoX.IiIIiiiiiiIiiI(""),
														NfdEntradaResponse.IiIIiiiiiiIiiI(""));
										valorBigDecimal = new BigDecimal(valorConvertido);
									} catch (NumberFormatException e) {
										valorBigDecimal = null;
									}

									if ((valorBigDecimal != null) && (valorBigDecimal.compareTo(BigDecimal.ZERO) == 0)) {
										campo.setValor(Util.replicate(" ", campo.getValor().length()));
										break;
									}
								}
							}
					}
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	protected int incluiListaTemporaria(OndeIncluir ondeIncluir, VariavelLayout variavelLayout, Object valor,
			int deslocamento, TipoVariavel tipoVariavel) {
		int qtdLinhas = 0;
		String mascara = variavelLayout.getMascara();
		String comando = variavelLayout.getComando();
		int y = variavelLayout.getY().intValue() + deslocamento;
		int x = variavelLayout.getX();
		if (numeroItensIndeterminados) {
			boolean isLine = ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId().equalsIgnoreCase(comando)
					|| ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId().equalsIgnoreCase(comando);
			int altura = 0;
			if (isLine) {
				// traço e moldura: posição convertida para linhas (12.8 por linha)
				altura = BigDecimal.valueOf(variavelLayout.getY().intValue() / 12.8D)
						.setScale(0, BigDecimal.ROUND_FLOOR).intValue();
			}
			altura = altura > 0 ? altura : variavelLayout.getY().intValue();
			if (TipoVariavel.ITEM.equals(tipoVariavel) && linhaItem == 0) {
				linhaItem = variavelLayout.getY();
			} else if ((altura > linhaItem) && (!OndeIncluir.CORPO.equals(ondeIncluir))) {
				if (isLine) {
					y = variavelLayout.getY().intValue() + new BigDecimal(qtdItensSql * 12.8D)
							.setScale(0, BigDecimal.ROUND_FLOOR).intValue();
				} else {
					y = (totalLinhaItens + variavelLayout.getY().intValue());

					if ((variavelLayout.isVariavelSecundaria())
							&& ((TipoVariavel.ITEM.equals(tipoVariavel)) || ((linhaItemSecundario > 0)
									&& (variavelLayout.getY().intValue() > linhaItemSecundario)))) {
						y += qtdItensSql;
					}
				}

			}

		}

		if ((isMascaraCaracter(mascara)) || (isMascaraExtenso(mascara))) {
			String[] parametrosMascara = mascara.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

			if (parametrosMascara.length > 1) {
				String novaMascara = parametrosMascara[0];
				int nrCaracteres = Util.string2int(Util.apenasNumeros(novaMascara));
				int quantidadeLinhas = Util.string2int(parametrosMascara[1]);

				String valorFormatado = null;

				if (isMascaraExtenso(novaMascara)) {
					valorFormatado = formataValor(novaMascara, valor, false);
					novaMascara = novaMascara.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
				} else {
					valorFormatado = String.valueOf(valor);
				}

				List strings = (valorFormatado.contains(" ")) ? Util.formataLinhasStringComEspaco(valorFormatado,
						quantidadeLinhas, nrCaracteres) : Util.formataLinhasStringSemEspaco(valorFormatado,
								quantidadeLinhas, nrCaracteres);

				for (int l = 0; l < strings.size(); l++) {
					String linha = (String) strings.get(l);
					qtdLinhas++;
					String valorLinha = formataValor(novaMascara, linha, true);

					CampoImpressao campo = new CampoImpressao(0, x, y + l, comando, valorLinha,
							variavelLayout.getY(), deslocamento, variavelLayout.isTotalizador(), false, false);
					campo.setVariavelLayout(variavelLayout);
					addCampoImpressao(ondeIncluir, campo);
				}
				return qtdLinhas;
			} else if (Tratamento.GRADE_VARIACAO.equals(variavelLayout.getTratamento())) {
				String nomeGrade = parametrosMascara[0];

				String[] valoresGrade = ((String) valor).split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
				for (int l = 0; l < valoresGrade.length; l++) {
					String valorGrade = valoresGrade[l];
					qtdLinhas++;
					String valorLinha = formataValor(nomeGrade, valorGrade, true);
					CampoImpressao campo = new CampoImpressao(0, x, y + l, comando, valorLinha,
							variavelLayout.getY(), deslocamento, variavelLayout.isTotalizador(), false, false);
					campo.setVariavelLayout(variavelLayout);
					addCampoImpressao(ondeIncluir, campo);
				}
				return qtdLinhas;
			}

		}

		qtdLinhas = 1;

		CampoImpressao campoImpressao = null;
		if ((valor instanceof byte[])) {
			campoImpressao = new CampoImpressao(0, x, y, comando, "", variavelLayout.getY().intValue(),
					deslocamento, variavelLayout.isTotalizador(), isMascaraNumero(mascara), variavelLayout.isPagina());

			campoImpressao.setValorByteArray((byte[]) valor);

			if ((!Util.stringNullOrEmpty(comando)) && (TipoVariavel.ITEM.equals(tipoVariavel)))
				qtdLinhas = new BigDecimal(comando.substring(comando.indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI("")) + 1,
						comando.indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI(""))))
								.divide(new BigDecimal(NfdEntradaResponse.IiIIiiiiiiIiiI("")))
								.setScale(0, RoundingMode.CEILING).intValue();
		} else {
			campoImpressao = new CampoImpressao(0, x, y, comando, formataValor(mascara, valor, true),
					variavelLayout.getY().intValue(), deslocamento, variavelLayout.isTotalizador(),
					isMascaraNumero(mascara), variavelLayout.isPagina());
		}
		campoImpressao.setVariavelLayout(variavelLayout);
		addCampoImpressao(ondeIncluir, campoImpressao);
		return qtdLinhas;
	}

	protected void addCampoImpressao(OndeIncluir ondeIncluir, CampoImpressao campoImpressao) {
		if (ondeIncluir == OndeIncluir.CORPO) {
			corpo.add(campoImpressao);
		} else if ((ondeIncluir == OndeIncluir.ITENS) || (ondeIncluir == OndeIncluir.SUBITENS)) {
			itens.add(campoImpressao);
		} else if (ondeIncluir == OndeIncluir.RODAPE) {
			rodape.add(campoImpressao);
		}
	}

	public Remessa imprimir(ModeloImpressaoCabecalho modeloImpressaoCabecalho, Long... ids) throws UnicoMensagemUsuarioException {
		return imprimir(modeloImpressaoCabecalho, null, ids);
	}

	public Remessa imprimir(ModeloImpressaoCabecalho modeloImpressaoCabecalho, List<Map<String, ?>> parametros,
			TrataModeloIReportWeb trataModeloIReportWeb, Long... ids) throws UnicoMensagemUsuarioException {
		TipoModelo tipo = EnumUtils.getPorCampo(TipoModelo.class, TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				modeloImpressaoCabecalho.getIdSerie());
		Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, modeloImpressaoCabecalho);
		layout.setTamanhoLinhaCabNaoFiscal(modeloImpressaoCabecalho.getTamanhoLinhaCabNaoFiscal());
		return imprimir(null, tipo, parametros, layout, modeloImpressaoCabecalho, trataModeloIReportWeb, ids);
	}

	public Remessa imprimir(ModeloImpressaoCabecalho modeloImpressaoCabecalho,
			TrataModeloIReportWeb trataModeloIReportWeb, Long... ids) throws UnicoMensagemUsuarioException {
		TipoModelo tipo = EnumUtils.getPorCampo(TipoModelo.class, NfdEntradaResponse.IiIIiiiiiiIiiI(""),
				modeloImpressaoCabecalho.getIdSerie());
		Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, modeloImpressaoCabecalho);
		layout.setTamanhoLinhaCabNaoFiscal(modeloImpressaoCabecalho.getTamanhoLinhaCabNaoFiscal());
		return imprimir(null, tipo, null, layout, modeloImpressaoCabecalho, trataModeloIReportWeb, ids);
	}

	public Remessa imprimir(TipoImpressao tipoImpressao, Long idSerie, TipoModelo tipoModelo,
			List<Map<String, ?>> parametros, ModeloImpressaoCabecalho modeloImpressaoCabecalho,
			TrataModeloIReportWeb trataModeloIReportWeb, Long... ids) throws UnicoMensagemUsuarioException {

		Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, tipoModelo, idSerie);
		if ((TipoImpressao.IREPORT_CONFIGURADO.equals(tipoImpressao))
				|| ((UnicoSistema.isWeb()) && (TipoImpressao.IREPORT_CONFIGURADO.equals(layout.getTipoImpressao())))) {
			if (TipoModelo.NOTAFISCAL.equals(tipoModelo))
				layout.setIdSerie(idSerie);
		}
		return imprimir(tipoImpressao, tipoModelo, parametros, layout, modeloImpressaoCabecalho, trataModeloIReportWeb,
				ids);
	}
}
