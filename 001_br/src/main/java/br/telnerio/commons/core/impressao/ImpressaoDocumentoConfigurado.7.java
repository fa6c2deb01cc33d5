package br.telnerio.commons.core.impressao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {
    private ConfiguracaoImpressora configuracaoImpressora;
    private ImpressoraNaoFiscal impressoraNaoFiscal;
    private Sessao sessao;
    private Map<String, ?> mapImpressao;
    private TrataImagemWeb trataImagemWeb;

    private void inicializaImpressoraNaoFiscal() throws UnicoMensagemUsuarioException {
        if (impressoraNaoFiscal != null) {
            return;
        }
        if (configuracaoImpressora == null) {
            throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        }

        impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(configuracaoImpressora.getModeloImpressora());
        BigDecimal bigDecimal = configuracaoImpressora.getEspacoEntreLinhas();
        if (!Util.bigDecimalNullOrZero(bigDecimal)) {
            impressoraNaoFiscal.setEspacamentoEntreLinhas(bigDecimal.doubleValue());
        }
        impressoraNaoFiscal.inicializa(configuracaoImpressora.getDriver(), configuracaoImpressora.getLinhasAvanco(), null, true);

    }

    private void carregaLogoImpressoraNaoFiscal(Layout layout) throws UnicoMensagemUsuarioException {
        java.awt.Image im = null;
        if (!Util.stringNullOrEmpty(layout.getCaminhoLogo())) {
            im = Util.getImageFromArquivo(layout.getCaminhoLogo());
        } else if (sessao.getFilial().getLogoFilial() != null) {
            im = Util.getImageFromBytes(sessao.getFilial().getLogoFilial());
        } else {
            im = Util.getImageFromFile(getLogoSistema());
        }

        if (im != null) {
            byte[] logoTipo = Util.getArrayFromImage(im);
            if (validaTamanhoLogo(logoTipo.length)) {
                throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
            }

            Filial f = sessao.getFilial();
            String nome = getDescricaoRazaoFantasiaEmpresa(f, layout);
            String endereco = new StringBuilder().insert(5 >> 3, f.getEndereco()).append(NfdEntradaResponse.IiIIiiiiiiIiiI("")).append(f.getNumero()).toString();
            String cidade = new StringBuilder().insert(3 >> 2, f.getCep()).append(" ").append(f.getBairro()).append(" ").append(f.getCidade()).append("").append(f.getEstado()).toString();
            String cnpj = new StringBuilder().insert(2 & 5, TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(f.getCnpj()).append(NfdEntradaResponse.IiIIiiiiiiIiiI("")).append(f.getInscricaoEstadual()).toString();

            // Ajusta os tamanhos das linhas
            if (layout.getTamanhoLinhaCabNaoFiscal() > 0) {
                if (nome.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    nome = nome.substring(3 ^ 3, layout.getTamanhoLinhaCabNaoFiscal());
                }

                if (endereco.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    endereco = endereco.substring(2 & 5, layout.getTamanhoLinhaCabNaoFiscal());
                }

                if (cidade.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    cidade = cidade.substring(5 >> 3, layout.getTamanhoLinhaCabNaoFiscal());
                }

                if (cnpj.length() > layout.getTamanhoLinhaCabNaoFiscal()) {
                    cnpj = cnpj.substring(3 ^ 3, layout.getTamanhoLinhaCabNaoFiscal());
                }
            }

            StringBuilder str = new StringBuilder(0x5ed & 0x7b3e);
            if (layout.isImprimirInfoLogo()) {
                str.append("").append(nome).append("\n");
                str.append(endereco).append("\n");
                str.append(cidade).append("\n");
                str.append(cnpj).append("\n");
            }
            impressoraNaoFiscal.setCabecalho(Util.removerAcentos(str.toString(), 5 >> 3 != 0).split("\n"));
            impressoraNaoFiscal.setAlturaLogo(layout.getAlturaLogo());
            impressoraNaoFiscal.setLarguraLogo(layout.getLarguraLogo());
            impressoraNaoFiscal.setLogoTipo(logoTipo);
            impressoraNaoFiscal.imprimirCabecalho();
        }
    }

    /**
     * Ponto de extensão para subclasses; por padrão não imprime nada.
     */
    protected void imprimirOutrasInformacoes(Sessao sessao, Layout layout, Long notaFiscal) throws UnicoMensagemUsuarioException {
    }

    /**
     * Ponto de extensão para subclasses; por padrão não imprime nada e devolve o número do item recebido.
     */
    protected int imprimirSubItens(Sessao sessao, Layout layout, Long notaFiscal, int nItem, List<HashMap<String, ?>> subItens, boolean itemOs) {
        return nItem;
    }

    /**
     * Ponto de extensão para subclasses; por padrão devolve null.
     */
    protected List<HashMap<String, ?>> processaDadosParametros(List<Map<String, ?>> dadosParametros) {
        return null;
    }

    protected Map<String, ?> getMapImpressao() {
        return mapImpressao;
    }

    private void setMapImpressao(Map<String, ?> mapImpressao) {
        this.mapImpressao = mapImpressao;
    }

    private String valorExtenso(Object object) {
        String valorPorExtenso = "";

        if (object instanceof BigDecimal) {
            BigDecimal valor = (BigDecimal) object;
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                valorPorExtenso = new Extenso(valor).toString().toUpperCase();
            }
        } else if ((object instanceof Date) || (object instanceof LocalDate)) {
            LocalDate data;
            if (object instanceof Date) {
                data = DataHoraFactory.date2LocalDate((Date) object);
            } else {
                data = (LocalDate) object;
            }

            String dia = new Extenso(data.getDayOfMonth()).setValorMonetario((3 ^ 3) != 0).toString().toUpperCase();
            String mes = data.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()).toUpperCase();
            String ano = new Extenso(data.getYear()).setValorMonetario(3 >> 2 != 0).toString().toUpperCase();

            valorPorExtenso = String.format("%s%s%s%s%s", dia, TransmissorBlocoX.IiIIiiiiiiIiiI(""), mes, NfdEntradaResponse.IiIIiiiiiiIiiI(""), ano);
        } else if (object instanceof String) {
            BigDecimal valor = null;
            try {
                String valorString = ((String) object).replace(TransmissorBlocoX.IiIIiiiiiiIiiI(""), "");
                valorString = valorString.replace((char) (0x3f & 0x6c), (char) (0x6e & 0x3f));
                valor = new BigDecimal(valorString);
            } catch (NumberFormatException | NullPointerException e) {
                valor = null;
            }

            if (valor != null) {
                valorPorExtenso = valorExtenso(valor);
            } else {
                LocalDate data = DataHoraFactory.string2LocalDate(object.toString(), "");
                if (data != null) {
                    valorPorExtenso = valorExtenso(data);
                }
            }

        }

        return valorPorExtenso;
    }

    public boolean validaTamanhoLogo(long tamanhoLogo) {
        return (!impressoraNaoFiscal.isDesabilitaRestricaoTamanhoLogoTellevia() && (tamanhoLogo > (0x7ad7 & 0x1d28)) && ModeloImpressoraNaoFiscal.TELLEVIA
                .equals(impressoraNaoFiscal.getModeloImpressoraNaoFiscal()));
    }

    private File getLogoSistema() {
        File logoSistema = null;
        Filial f = sessao.getFilial();
        String logoEmpresa = (String) PropriedadeRN.getInstance().getPropriedade(f, 0x36 & 0x7b);

        if (!Util.stringNullOrEmpty(logoEmpresa)) {
            if (UnicoSistema.isWeb()) {
                try {
                    String extension = FilenameUtils.getExtension(logoEmpresa);
                    logoSistema = File.createTempFile(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(extension).toString());
                    if (f.getLogoFilial() != null) {
                        FileUtils.writeByteArrayToFile(logoSistema, f.getLogoFilial());
                    } else {
                        BufferedImage imageUrl = Util.getImageFromUrl(logoEmpresa);
                        if (imageUrl != null) {
                            javax.imageio.ImageIO.write(imageUrl, extension, logoSistema);
                        }
                    }
                } catch (IOException err) {
                    LogSistema.escreveErroFatal(err);
                    logoSistema = null;
                }
            } else {
                logoSistema = new File(logoEmpresa);
                if (!logoSistema.exists()) {
                    logoSistema = null;
                }
            }

        }
        return logoSistema;
    }

    protected TrataImagemWeb getTrataImagemWeb() {
        return trataImagemWeb;
    }

    public void setTrataImagemWeb(TrataImagemWeb trataImagemWeb) {
        this.trataImagemWeb = trataImagemWeb;
    }

    private byte[] criarImagemEmBranco(int altura, int largura) {
        try {
            BufferedImage image = new BufferedImage(largura, altura, 3 >> 1);
            Graphics g = image.createGraphics();

            g.setColor(Color.WHITE);
            g.fillRect(5 >> 3, 3 & 4, largura, altura);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, NfdEntradaResponse.IiIIiiiiiiIiiI(""), baos);
            return baos.toByteArray();
        } catch (Throwable t) {
            throw new UnicoException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
        }
    }

    protected String getDescricaoPautaPreco(Sessao sessao, Sql sql, String nomeCampo) {
        String valor = TransmissorBlocoX.IiIIiiiiiiIiiI("");

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO) && sql.getLong(nomeCampo) != null) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                valor = PautaPrecoRN.getInstance().getDescricaoPauta(sql.getLong(nomeCampo));
            } else {
                valor = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, sql.getLong(nomeCampo));
            }
        }
        return valor;
    }

    protected String getDescricaoRazaoFantasiaEmpresa(Filial f, Layout layout) {
        String nomeDisplay = "";
        if (f != null) {
            nomeDisplay = f.getRazaoSocialCompleta();
        }
        return nomeDisplay;
    }

    protected String getNomeCampoExtra(Extras extras, int numeroItem) {
        String campoExtraRetorno = new StringBuilder().insert(3 ^ 3, NfdEntradaResponse.IiIIiiiiiiIiiI("")).append(numeroItem).toString();

        if (extras != null) {
            String campoExtra = (String) BeanUtil.get(extras, new StringBuilder().append(TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(numeroItem).toString(), new Object[3 >> 2]);
            if (!Util.stringNullOrEmpty(campoExtra)) {
                campoExtraRetorno = campoExtra;
            }
        }

        return campoExtraRetorno;
    }

}
