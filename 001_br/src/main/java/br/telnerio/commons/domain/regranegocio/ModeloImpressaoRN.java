/*
 * Holds the business rules for print templates: it turns an in-memory Layout (positioned variables
 * plus page settings) into ModeloImpressao rows and back, keyed by series id or by template header
 * id. Saving runs validaLayout, deletes the old rows, then inserts the new ones. Loading builds a
 * base Layout from the type's ImpressaoDocumentoConfigurado, applies each stored row through
 * transfereCfg, then fills defaults. Coordinates of ordinary variables are stored with X and Y
 * swapped, and loading swaps them back; secondary variables keep them unswapped both ways. The
 * class also exports and imports layouts as serialized objects, prints sample and ruler test
 * pages, seeds templates for one type by copying rows from another, and compiles bundled
 * JasperReports files.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.CampoImpressao;
import br.telnerio.commons.core.impressao.Comprimido;
import br.telnerio.commons.core.impressao.Espacamento;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ModeloImpressaoDAO;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressao;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.pojo.TipoRelatorioIReport;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.VariavelLayoutSecundaria;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import relatorios.Relatorio;

/**
 * Generic persistence such as incluir comes from AbstractRegraNegocio, typed here to the
 * ModeloImpressao pojo and its DAO.
 */
public class ModeloImpressaoRN extends AbstractRegraNegocio<ModeloImpressao, ModeloImpressaoDAO> {

    /**
     * The DAO built here is the one getDao() returns to every lookup and delete helper below.
     */
    public ModeloImpressaoRN() {
        super(new ModeloImpressaoDAO());
    }

    /**
     * Fetches the rows saved for one series; the NOTAFISCAL load path starts here.
     */
    private List<ModeloImpressao> buscarListaPorIdSerie(Long idSerie) {
        return getDao().buscarListaPorIdSerie(idSerie);
    }

    private void excluirPorIdSerie(Sessao sessao, Long idSerie) {
        getDao().excluirPorIdSerie(sessao, idSerie);
    }

    private List<ModeloImpressao> buscarListaPorIdModeloCabecalho(Long idModeloCabecalho) {
        return getDao().buscarListaPorIdModeloCabecalho(idModeloCabecalho);
    }

    /**
     * Package-private, so other business rules in this package can clear a header's rows;
     * salvaModelo also reaches it through the pooled instance.
     */
    void excluirPorIdModeloCabecalho(Sessao sessao, Long idModeloCabecalho) {
        getDao().excluirPorIdModeloCabecalho(sessao, idModeloCabecalho);
    }

    /**
     * Returns the shared instance kept by PoolRegraNegocio instead of building a new one, so
     * callers share the DAO created in its constructor.
     */
    public static ModeloImpressaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloImpressaoRN.class);
    }

    /**
     * Passes every argument unchanged to the superclass; any behaviour comes from
     * AbstractRegraNegocio.
     */
    @Override
    public Long gravar(int f, ModeloImpressao modeloimpressao, boolean geralog, Sessao s) throws UnicoMensagemUsuarioException {
        return super.gravar(f, modeloimpressao, geralog, s);
    }

    /**
     * Validation runs before anything is deleted, so a layout that fails the PAF-ECF position
     * check in validaLayout throws while the old rows are still in place. Only after it passes are
     * the old rows removed and the new list inserted.
     */
    public void salvaModelo(Sessao sessao, Layout layout, Long idModeloCabecalho) throws UnicoMensagemUsuarioException {
        List<ModeloImpressao> listModeloImpressao = validaLayout(sessao, layout);
        // Nota fiscal templates are replaced by series id; every other type is replaced by header
        // id. This matches how the matching carregaModelo overloads fetch them back.
        if (layout.getTipoModelo().equals(TipoModelo.NOTAFISCAL)) {
            excluirPorIdSerie(sessao, layout.getIdSerie());
        } else {
            getInstance().excluirPorIdModeloCabecalho(sessao, idModeloCabecalho);
        }
        // Every new row gets the header id, including nota fiscal rows, which validaLayout already
        // tagged with the layout's series id.
        for (ModeloImpressao modeloImpressao : listModeloImpressao) {
            modeloImpressao.setIdModeloImpressaoCabecalho(idModeloCabecalho);
            getInstance().incluir(modeloImpressao, sessao);
        }
    }

    /**
     * Writes the whole Layout object, variables and settings included, with Java serialization
     * into an in-memory buffer. The buffer is stored in a Malote under the key "modeloimp", and
     * the closed Malote is wrapped in a Remessa.
     */
    public Remessa exportaModeloImpressao(Layout layout) {
        try {
            Malote malote = new Malote();
            ByteArrayOutputStream byteArrayOutputStreamModeloImpressao = new ByteArrayOutputStream();
            ObjectOutputStream outputStreamModeloImpressao = new ObjectOutputStream(byteArrayOutputStreamModeloImpressao);
            outputStreamModeloImpressao.writeObject(layout);
            // The object stream is closed before the buffer is handed over, so its buffered data
            // is flushed into the byte array.
            outputStreamModeloImpressao.close();
            // importaModeloImpressao reads back this same "modeloimp" entry, so both keys must
            // stay equal.
            malote.inclui("modeloimp", byteArrayOutputStreamModeloImpressao);
            malote.fecha();
            return new Remessa(malote);
        } catch (IOException e) {
            // An IOException is rethrown as UnicoException with the original as cause. The method
            // declares no checked exception.
            throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Reverses exportaModeloImpressao. It reads the "modeloimp" entry, deserializes it through a
     * class filter, and checks that the stored template type matches the requested one. Every read
     * or cast failure becomes the same user-facing UnicoMensagemUsuarioException.
     */
    public Layout importaModeloImpressao(Remessa remessa, TipoModelo tipoModelo) throws UnicoMensagemUsuarioException {
        try {
            Malote malote = remessa.getMalote();
            ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(malote.extrai("modeloimp"))) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isClassePermitidaModelo(desc.getName())) {
                        throw new InvalidClassException(desc.getName());
                    }
                    return super.resolveClass(desc);
                }
            };

            Object object = inputStream.readObject();
            inputStream.close();
            // If the stream holds an allowed class that is not a Layout, this cast throws
            // ClassCastException, which the catch below also handles.
            Layout layout = (Layout) object;
            // A template exported from another type is refused. The message is formatted with the
            // descriptions of the stored type and the expected type.
            if (!tipoModelo.equals(layout.getTipoModelo())) {
                throw new UnicoMensagemUsuarioException(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
                        String.format(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), layout.getTipoModelo().getDescricao(), tipoModelo.getDescricao()));
            }
            return layout;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new UnicoMensagemUsuarioException(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Accepts a class name only if its package starts with one of four prefixes. Array descriptors
     * are unwrapped first: leading '[' characters are stripped, a single remaining letter is a
     * primitive array and passes, and an "L...;" element type is reduced to its class name. For
     * example, "[[Ljava.lang.String;" becomes "java.lang.String" and passes, while "[I" passes as
     * a primitive array.
     */
    private static boolean isClassePermitidaModelo(String nome) {
        String classe = nome;
        boolean array = false;
        while (classe.startsWith("[")) {
            classe = classe.substring(1);
            array = true;
        }
        if (array) {
            if (classe.length() == 1) {
                return true;
            }
            // Names that are not arrays skip this unwrapping and are tested against the prefixes
            // as they arrive.
            if (classe.startsWith("L") && classe.endsWith(";")) {
                classe = classe.substring(1, classe.length() - 1);
            }
        }
        return classe.startsWith("br.telnerio.") || classe.startsWith("java.lang.")
                || classe.startsWith("java.util.") || classe.startsWith("java.math.");
    }

    /**
     * Rows are fetched by the IdSerie argument. The Layout's own series id is taken from
     * tipoModelo.getSerie(), and getModeloImpressao copies it into the layout only for NOTAFISCAL.
     */
    public Layout carregaModelo(Sessao sessao, TipoModelo tipoModelo, Long IdSerie) {
        List<ModeloImpressao> listModeloImpressao = buscarListaPorIdSerie(IdSerie);
        return carregaModelo(sessao, tipoModelo, tipoModelo.getSerie(), listModeloImpressao);
    }

    /**
     * Shared load path. It builds the base layout from the type's configured document, overlays
     * each stored row in list order, then applies defaults to any setting still zero or null. A
     * null row list yields a layout with only those defaults.
     */
    private Layout carregaModelo(Sessao sessao, TipoModelo tipoModelo, Long IdSerie, List<ModeloImpressao> listModeloImpressao) {
        Layout layout = getModeloImpressao(sessao, tipoModelo, IdSerie);
        if (listModeloImpressao != null) {
            for (ModeloImpressao modeloImpressao : listModeloImpressao) {
                // When two rows carry the same non-variable code, the later one overwrites the
                // setting; matching variables are updated again each time.
                transfereCfg(layout, modeloImpressao.getCodigo(), modeloImpressao.getComando(), modeloImpressao.getMascara(), modeloImpressao.getX(), modeloImpressao.getY(), modeloImpressao.isVariavelSecundaria());
            }
        }

        // Zero is treated as unset. With no stored rows the result is 10 product lines and 66
        // document lines; the same 66 is the ruler's fallback in imprimirRegua.
        if (layout.getNumeroProdutos() == 0) {
            layout.setNumeroProdutos(10);
        }

        if (layout.getNumeroLinhasDocumento() == 0) {
            layout.setNumeroLinhasDocumento(66);
        }

        if (layout.getComprimido() == null) {
            layout.setComprimido(Comprimido.SIM);
        }

        if (layout.getEspacamento() == null) {
            layout.setEspacamento(Espacamento.UM_SEXTO);
        }

        // The default print type depends on the template type: ORCAMENTO falls back to DEFAULT and
        // every other type to GRAFICO.
        if (layout.getTipoImpressao() == null) {
            if (tipoModelo == TipoModelo.ORCAMENTO) {
                layout.setTipoImpressao(TipoImpressao.DEFAULT);
            } else {
                layout.setTipoImpressao(TipoImpressao.GRAFICO);
            }
        }

        // This check runs after the stored value was applied. An ORCAMENTO template is forced to
        // DEFAULT whenever the MODELO_IMPRESSAO_ORCAMENTO feature is inactive, whatever type was
        // saved.
        if (tipoModelo == TipoModelo.ORCAMENTO) {
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MODELO_IMPRESSAO_ORCAMENTO)) {
                layout.setTipoImpressao(TipoImpressao.DEFAULT);
            }
        }

        return layout;
    }

    /**
     * A null header is allowed: no rows are fetched, and the result carries only the type's
     * variables and the defaults.
     */
    public Layout carregaModelo(Sessao sessao, TipoModelo tipoModelo, ModeloImpressaoCabecalho modeloImpressaoCabecalho) {
        List<ModeloImpressao> listModeloImpressao = null;
        if (modeloImpressaoCabecalho != null) {
            listModeloImpressao = buscarListaPorIdModeloCabecalho(modeloImpressaoCabecalho.getId());
        }
        return carregaModelo(sessao, tipoModelo, tipoModelo.getSerie(), listModeloImpressao);
    }

    /**
     * The header must not be null. Its idSerie selects the TipoModelo through
     * EnumUtils.getPorCampo, and the layout is then loaded from the header's rows.
     */
    public Layout carregaModelo(Sessao sessao, ModeloImpressaoCabecalho modeloImpressaoCabecalho) {
        List<ModeloImpressao> listModeloImpressao = buscarListaPorIdModeloCabecalho(modeloImpressaoCabecalho.getId());
        // getPorCampo looks up the enum constant whose field, named by the helper string, equals
        // the header's idSerie. A header whose idSerie matches no constant would leave tipoModelo
        // unusable on the next line.
        TipoModelo tipoModelo = EnumUtils.getPorCampo(TipoModelo.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), modeloImpressaoCabecalho.getIdSerie());
        Layout layout = carregaModelo(sessao, tipoModelo, tipoModelo.getSerie(), listModeloImpressao);
        // Tratando tamanho do cabeçalho não fiscal
        layout.setTamanhoLinhaCabNaoFiscal(modeloImpressaoCabecalho.getTamanhoLinhaCabNaoFiscal());
        // These settings live on the header record rather than in ModeloImpressao rows, so they
        // are copied after the rows have been applied.
        layout.setSepararProdutoServicoSubtotal(modeloImpressaoCabecalho.isSepararProdutoServicoSubtotal());
        layout.setImprimirEncargos(modeloImpressaoCabecalho.isImprimirEncargos());
        return layout;
    }

    /**
     * Applies one stored row to the layout. It first looks for a variable whose match key equals
     * codigo, ignoring case. If none matches, codigo is read as the name of a page setting whose
     * value is held in mascara.
     */
    private void transfereCfg(Layout layout, String codigo, String comando, String mascara, Integer x, Integer y, boolean isVariavelSecundaria) {
        boolean achou = false;
        String subdivisao = null;

        // The loop walks variables in list order. subdivisao keeps the name of the last SUBDIVISAO
        // seen, so a match records the section it sits under.
        for (VariavelLayout var : layout.getListVariavelLayout()) {
            String codigo1 = null;
            if (var.getTipoVariavel() == TipoVariavel.SUBDIVISAO) {
                subdivisao = var.getNome();
            }
            // Only free-text variables match on their bare code. Body and item types match on
            // prefix, a helper string and code, the same key validaLayout writes. Other types get
            // no key and never match.
            if (var.getTipoVariavel() == TipoVariavel.TEXTOLIVRE) {
                codigo1 = var.getCodigo();
            } else if (var.getTipoVariavel() == TipoVariavel.CORPO || var.getTipoVariavel() == TipoVariavel.ITEM
                    || var.getTipoVariavel() == TipoVariavel.SUB_ITEM || var.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) {
                codigo1 = var.getPrefixo() + FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("") + var.getCodigo();
            }

            // The first match ends the search through the break below, so only one variable per
            // row is updated.
            if (codigo1 != null && codigo1.equalsIgnoreCase(codigo)) {
                if (!isVariavelSecundaria) {
                    var.setComando(comando);
                    var.setMascara(mascara);
                    // X and Y are swapped on purpose: validaLayout saved them swapped, and this
                    // restores the layout's orientation. For example, a saved row with x=12, y=5
                    // gives the variable X=5, Y=12.
                    var.setX(y);
                    var.setY(x);
                } else {
                    // A secondary row does not change the variable. It appends a new
                    // VariavelLayoutSecundaria built from the variable's metadata and the row's
                    // own command, mask and unswapped coordinates. Its name joins the current
                    // subdivision name, a helper string and the variable name.
                    List<VariavelLayoutSecundaria> variavelLayoutSecundaria;

                    // If the layout's secondary list is null or empty, a new list is created and
                    // set on the layout; otherwise the entry is added to the existing list.
                    if (Util.listNullOrEmpty(layout.getVariavelLayoutSecundaria())) {
                        variavelLayoutSecundaria = new ArrayList<VariavelLayoutSecundaria>();
                        variavelLayoutSecundaria.add(new VariavelLayoutSecundaria(var.getTipoVariavel(),
                                subdivisao + FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("") + var.getNome(), var.getNome(),
                                mascara, comando, var.getPrefixo(), var.getCodigo(), var.getColunaSQL(),
                                var.getTratamento(), var.isTotalizador(), var.isObrigatorioPafEcf(),
                                var.isPagina(), x, y));

                        layout.setVariavelLayoutSecundaria(variavelLayoutSecundaria);
                    } else {
                        layout.getVariavelLayoutSecundaria().add(
                                new VariavelLayoutSecundaria(
                                        var.getTipoVariavel(),
                                        subdivisao + FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("") + var.getNome(),
                                        var.getNome(),
                                        mascara,
                                        comando,
                                        var.getPrefixo(),
                                        var.getCodigo(),
                                        var.getColunaSQL(),
                                        var.getTratamento(),
                                        var.isTotalizador(),
                                        var.isObrigatorioPafEcf(),
                                        var.isPagina(),
                                        x,
                                        y));
                    }

                }
                achou = true;
                break;
            }
        }

        // These codes match the keys validaLayout writes through incluiCfg, so each saved setting
        // is read back here. Numeric values are parsed with Util.string2int, and enum settings are
        // resolved by id through EnumUtils.getPorId. A code that matches no branch is ignored.
        if (!achou) {
            if (codigo.equalsIgnoreCase("numerolinhasnotafiscal")) {
                layout.setNumeroLinhasDocumento(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("numeroprodutos")) {
                layout.setNumeroProdutos(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("numeroservicos")) {
                layout.setNumeroServicos(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("comprimido")) {
                layout.setComprimido(EnumUtils.getPorId(Comprimido.class, Util.string2int(mascara)));
            } else if (codigo.equalsIgnoreCase("espacamento")) {
                layout.setEspacamento(EnumUtils.getPorId(Espacamento.class, Util.string2int(mascara)));
            } else if (codigo.equalsIgnoreCase("stringinicializacao")) {
                layout.setStringInicializacao(mascara);
            } else if (codigo.equalsIgnoreCase("stringfinalizacao")) {
                layout.setStringFinalizacao(mascara);
            } else if (codigo.equalsIgnoreCase("tipoimpressao")) {
                layout.setTipoImpressao(EnumUtils.getPorId(TipoImpressao.class, Util.string2int(mascara)));
            } else if (codigo.equalsIgnoreCase("suprimirlinhasbranco")) {
                // Flags are saved as "1" or "0", so only a mask that parses to 1 turns the option
                // on.
                layout.setSuprimirLinhasBranco(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("numerodeitensindeterminado")) {
                layout.setNumerodeItensIndeterminado(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("imprimirseparadorentreitens")) {
                layout.setImprimirSeparadorEntreItens(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("colunainicialseparador")) {
                layout.setColunaInicialSeparadorItens(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("colunafinalseparador")) {
                layout.setColunaFinalSeparadorItens(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("imprimircabecalhotodapagina")) {
                layout.setImprimirCabecalhoTodaPagina(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("posicaologox")) {
                layout.setNumeroPosicaoLogoX(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("posicaologoy")) {
                layout.setNumeroPosicaoLogoY(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("alturalogo")) {
                layout.setAlturaLogo(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("larguralogo")) {
                layout.setLarguraLogo(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("caminhologo")) {
                layout.setCaminhoLogo(mascara);
            } else if (codigo.equalsIgnoreCase("posicaologox2")) {
                layout.setNumeroPosicaoLogoX2(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("posicaologoy2")) {
                layout.setNumeroPosicaoLogoY2(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("alturalogo2")) {
                layout.setAlturaLogo2(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("larguralogo2")) {
                layout.setLarguraLogo2(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("caminhologo2")) {
                layout.setCaminhoLogo2(mascara);
            } else if (codigo.equalsIgnoreCase("imprimirsegundavia")) {
                layout.setImprimirSegundaVia(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("repetirtotalizadores")) {
                layout.setRepetirTotalizadores(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("imprimirfotoos")) {
                layout.setImprimirFotosOS(Util.string2int(mascara) == 1);
            } else if (codigo.equalsIgnoreCase("alturafotoos")) {
                layout.setAlturaFotoOS(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("largurafotoos")) {
                layout.setLarguraFotoOS(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("tamanhodescricaofotoos")) {
                layout.setTamanhoDescricaoFotoOS(Util.string2int(mascara));
            } else if (codigo.equalsIgnoreCase("imprimirInfoLogo")) {
                layout.setImprimirInfoLogo(Util.string2int(mascara) == 1);
            }
        }

    }

    /**
     * Turns the layout into the row list that salvaModelo persists. It makes one row per
     * non-SUBDIVISAO variable, one per secondary variable, and one settings row per page option.
     * It throws if a variable required for PAF-ECF has no position. Comprimido, espacamento and
     * tipoImpressao must be non-null because their ids are read directly.
     */
    private List<ModeloImpressao> validaLayout(Sessao sessao, Layout layout) throws UnicoMensagemUsuarioException {
        List<ModeloImpressao> listModeloImpressao = new ArrayList<ModeloImpressao>();
        ModeloImpressao impr;

        boolean aplicaCampoPafECF = false;

        // The PAF-ECF position rule applies only to ORCAMENTO, PEDIDO, DAVOS and ORDEMSERVICO, and
        // only when the branch applies PAF-ECF or PAF-NFC-e rules.
        if (layout.getTipoModelo() == TipoModelo.ORCAMENTO || layout.getTipoModelo() == TipoModelo.PEDIDO || layout.getTipoModelo() == TipoModelo.DAVOS || layout.getTipoModelo() == TipoModelo.ORDEMSERVICO) {
            aplicaCampoPafECF = (FilialCommonRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(sessao) ? true : false);

            // Templates printed as DEFAULT or IREPORT_CONFIGURADO are exempt from the position
            // rule.
            if (layout.getTipoImpressao() == TipoImpressao.DEFAULT || layout.getTipoImpressao() == TipoImpressao.IREPORT_CONFIGURADO) {
                aplicaCampoPafECF = false;
            }
        }

        for (VariavelLayout var : layout.getListVariavelLayout()) {
            // Subdivisions are section labels with no row of their own; transfereCfg rebuilds the
            // section name from the variable list on load.
            if (var.getTipoVariavel() != TipoVariavel.SUBDIVISAO) {
                impr = new ModeloImpressao();
                impr.setComando(var.getComando());
                impr.setMascara(var.getMascara());
                // Coordinates are stored swapped; transfereCfg swaps them back on load.
                impr.setX(var.getY());
                impr.setY(var.getX());
                if (var.getTipoVariavel() == TipoVariavel.CORPO || var.getTipoVariavel() == TipoVariavel.ITEM
                        || var.getTipoVariavel() == TipoVariavel.SUB_ITEM || var.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) {
                    // Keeps the same prefixed key that transfereCfg builds when matching, so the
                    // row finds its variable on reload.
                    impr.setCodigo(var.getPrefixo() + FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("") + var.getCodigo());
                } else {
                    impr.setCodigo(var.getCodigo());
                }
                impr.setIdSerie(layout.getIdSerie());

                // A required variable passes if both coordinates are non-zero. With
                // IMPRESSORA_NAO_FISCAL, a variable not marked as required for non-fiscal printers
                // is exempt even when unpositioned.
                if (aplicaCampoPafECF && var.isObrigatorioPafEcf()) {
                    boolean excecao = false;
                    if (TipoImpressao.IMPRESSORA_NAO_FISCAL.equals(layout.getTipoImpressao())) {
                        excecao = !var.isObrigatorioPafEcfImpressoraNaoFiscal();
                    }

                    // Because both coordinates are tested, the swap does not change the outcome:
                    // either coordinate at 0 rejects the whole layout, with a message built around
                    // the variable's name.
                    if (!excecao && (impr.getX() == 0 || impr.getY() == 0)) {
                        throw new UnicoMensagemUsuarioException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                                new StringBuilder()
                                        .append(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).append(var.getNome())
                                        .append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).toString());
                    }
                }

                listModeloImpressao.add(impr);
            }
        }

        if (!Util.listNullOrEmpty(layout.getVariavelLayoutSecundaria())) {
            for (VariavelLayoutSecundaria var : layout.getVariavelLayoutSecundaria()) {
                impr = new ModeloImpressao();
                impr.setComando(var.getComando());
                impr.setMascara(var.getMascara());
                // Secondary entries keep their coordinates unswapped, which is how transfereCfg
                // reads them back.
                impr.setX(var.getX());
                impr.setY(var.getY());
                if (var.getTipoVariavel().in(TipoVariavel.CORPO, TipoVariavel.ITEM, TipoVariavel.TEXTOLIVRE_ITEM)) {
                    impr.setCodigo(var.getPrefixo() + FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("") + var.getCodigo());
                } else {
                    impr.setCodigo(var.getCodigo());
                }
                impr.setIdSerie(layout.getIdSerie());
                // This flag sends the row into the secondary-list branch of transfereCfg on load.
                impr.setVariavelSecundaria(true);
                listModeloImpressao.add(impr);
            }
        }

        // Each page setting becomes a row with no command or position, only a code and its value
        // in the mask. Every key here has a matching branch in transfereCfg.
        incluiCfg(listModeloImpressao, "comprimido", Integer.toString(layout.getComprimido().getId()), layout);
        incluiCfg(listModeloImpressao, "espacamento", Integer.toString(layout.getEspacamento().getId()), layout);
        incluiCfg(listModeloImpressao, "imprimircabecalhotodapagina", (layout.isImprimirCabecalhoTodaPagina() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "numerodeitensindeterminado", (layout.isNumerodeItensIndeterminado() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "imprimirseparadorentreitens", (layout.isImprimirSeparadorEntreItens() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "colunainicialseparador", Integer.toString(layout.getColunaInicialSeparadorItens()), layout);
        incluiCfg(listModeloImpressao, "colunafinalseparador", Integer.toString(layout.getColunaFinalSeparadorItens()), layout);
        incluiCfg(listModeloImpressao, "numerolinhasnotafiscal", Integer.toString(layout.getNumeroLinhasDocumento()), layout);
        incluiCfg(listModeloImpressao, "numeroprodutos", Integer.toString(layout.getNumeroProdutos()), layout);
        incluiCfg(listModeloImpressao, "numeroservicos", Integer.toString(layout.getNumeroServicos()), layout);
        incluiCfg(listModeloImpressao, "stringfinalizacao", layout.getStringFinalizacao(), layout);
        incluiCfg(listModeloImpressao, "stringinicializacao", layout.getStringInicializacao(), layout);
        incluiCfg(listModeloImpressao, "suprimirlinhasbranco", (layout.isSuprimirLinhasBranco() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "tipoimpressao", Integer.toString(layout.getTipoImpressao().getId()), layout);
        incluiCfg(listModeloImpressao, "posicaologox", Integer.toString(layout.getNumeroPosicaoLogoX()), layout);
        incluiCfg(listModeloImpressao, "posicaologoy", Integer.toString(layout.getNumeroPosicaoLogoY()), layout);
        incluiCfg(listModeloImpressao, "alturalogo", Integer.toString(layout.getAlturaLogo()), layout);
        incluiCfg(listModeloImpressao, "larguralogo", Integer.toString(layout.getLarguraLogo()), layout);
        incluiCfg(listModeloImpressao, "caminhologo", layout.getCaminhoLogo(), layout);

        incluiCfg(listModeloImpressao, "posicaologox2", Integer.toString(layout.getNumeroPosicaoLogoX2()), layout);
        incluiCfg(listModeloImpressao, "posicaologoy2", Integer.toString(layout.getNumeroPosicaoLogoY2()), layout);
        incluiCfg(listModeloImpressao, "alturalogo2", Integer.toString(layout.getAlturaLogo2()), layout);
        incluiCfg(listModeloImpressao, "larguralogo2", Integer.toString(layout.getLarguraLogo2()), layout);
        incluiCfg(listModeloImpressao, "caminhologo2", layout.getCaminhoLogo2(), layout);

        incluiCfg(listModeloImpressao, "imprimirsegundavia", (layout.isImprimirSegundaVia() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "repetirtotalizadores", (layout.isRepetirTotalizadores() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "imprimirfotoos", (layout.isImprimirFotosOS() ? "1" : "0"), layout);
        incluiCfg(listModeloImpressao, "alturafotoos", Integer.toString(layout.getAlturaFotoOS()), layout);
        incluiCfg(listModeloImpressao, "largurafotoos", Integer.toString(layout.getLarguraFotoOS()), layout);
        incluiCfg(listModeloImpressao, "tamanhodescricaofotoos", Integer.toString(layout.getTamanhoDescricaoFotoOS()), layout);
        incluiCfg(listModeloImpressao, "imprimirInfoLogo", (layout.isImprimirInfoLogo() ? "1" : "0"), layout);

        return listModeloImpressao;
    }

    /**
     * Builds a settings-only row carrying the layout's series id, with no command, coordinates or
     * secondary flag, and appends it to the list.
     */
    private void incluiCfg(List<ModeloImpressao> listModeloImpressao, String codigo, String masccara, Layout layout) {

        ModeloImpressao impr = new ModeloImpressao();
        impr.setMascara(masccara);
        impr.setCodigo(codigo);
        impr.setIdSerie(layout.getIdSerie());

        listModeloImpressao.add(impr);
    }

    /**
     * Starts every load with the variable list supplied by the type's configured document, so a
     * layout always lists the type's current variables even when few rows are stored.
     */
    private Layout getModeloImpressao(Sessao sessao, TipoModelo tipoModelo, Long IdSerie) {
        Layout layout = new Layout();
        layout.setTipoModelo(tipoModelo);

        ImpressaoDocumentoConfigurado impressaoDocumentoConfigurado = tipoModelo.getImpressaoDocumentoConfigurado(sessao);
        layout.setListVariavelLayout(impressaoDocumentoConfigurado.getVariaveis());

        // Only nota fiscal templates carry a series id; other types are tied to their header
        // instead.
        if (tipoModelo == TipoModelo.NOTAFISCAL) {
            layout.setIdSerie(IdSerie);
        }

        return layout;
    }

    /**
     * Prints a sample page of the template. Each variable with a command and both coordinates
     * above zero becomes a placeholder field in an image list. The list is then given to the
     * type's configured document, printed with the layout's print type, and the result of
     * finalizar is returned.
     */
    public Remessa imprimirModelo(Sessao sessao, Layout modeloImpressao) throws UnicoMensagemUsuarioException {
        int codigo;
        ArrayList<CampoImpressao> listImpressao = new ArrayList<CampoImpressao>();

        int nrIns;
        int nrInsPro = modeloImpressao.getNumeroProdutos();
        int nrInsSer = modeloImpressao.getNumeroServicos();

        for (VariavelLayout modImp : modeloImpressao.getListVariavelLayout()) {
            if (modImp.getComando() != null) {
                String mascara = modImp.getMascara();
                int y = modImp.getY();
                int x = modImp.getX();
                String tmpcodigo = modImp.getCodigo();
                // Variables at column or row 0 are treated as unplaced and left off the sample.
                if (y > 0 && x > 0) {
                    // The field kind defaults to 'C' and is otherwise the first character of the
                    // mask. Free-text variables, and codes starting with the helper string, are
                    // forced to 'L', which incluiImagem prints as the mask text itself.
                    codigo = 'C';
                    if (!mascara.isEmpty()) {
                        codigo = mascara.charAt(0);
                    }
                    if ((modImp.getTipoVariavel() == TipoVariavel.TEXTOLIVRE) || (modImp.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) || (tmpcodigo.startsWith(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")))) {
                        codigo = 'L';
                    }
                    nrIns = 1;
                    // Item-type variables are repeated for the configured number of product or
                    // service lines, chosen by which helper string the prefix equals. Any other
                    // prefix keeps a single line.
                    if ((modImp.getTipoVariavel() == TipoVariavel.ITEM) || (modImp.getTipoVariavel() == TipoVariavel.SUB_ITEM) || (modImp.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM)) {
                        if (modImp.getPrefixo().equals(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))) {
                            nrIns = nrInsPro;
                        } else if (modImp.getPrefixo().equals(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))) {
                            nrIns = nrInsSer;
                        }
                    }
                    // Each copy goes one row lower. For example, a product item at y=20 with 10
                    // product lines fills rows 20 to 29.
                    for (int i = 0; i < nrIns; i++) {
                        incluiImagem((char) codigo, mascara, listImpressao, x, y + i);
                    }
                }
            }
        }

        ImpressaoDocumentoConfigurado impressaoDocumentoConfigurado = modeloImpressao.getTipoModelo().getImpressaoDocumentoConfigurado(sessao);

        impressaoDocumentoConfigurado.setImagem(listImpressao);
        impressaoDocumentoConfigurado.setTipoImpressao(modeloImpressao.getTipoImpressao());
        impressaoDocumentoConfigurado.imprimirPagina(modeloImpressao);

        return impressaoDocumentoConfigurado.finalizar();
    }

    /**
     * Adds the placeholder text for one field to listImpressao. Kind 'C' is filled with 'X'
     * characters sized from the mask, 'D' and 'H' use fixed sample texts from helper calls, and
     * any other kind prints the mask as given.
     */
    private void incluiImagem(char tipo, String mascara, List<CampoImpressao> listImpressao, int x, int y) {
        // rot != 0 indica que os campos já foram incluídos (mascara com várias linhas)
        int rot = 0;
        String texto = mascara;

        switch (tipo) {
            case 'C': {
                if (mascara.isEmpty()) {
                    mascara = " ";
                }

                // The mask is split on a helper string. One part means a single line whose width
                // is the number after the first character; two or more parts add a line count in
                // the second part.
                String mascaras[] = mascara.split(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
                if (mascaras.length == 1) {
                    // Width is read after skipping the kind letter, and 0 is raised to 1. For
                    // example, "C30" gives one field of 30 'X' characters.
                    int len = Util.string2int(mascara.substring(1));
                    if (len == 0) {
                        len = 1;
                    }
                    texto = Util.replicate('X', len);
                } else {
                    int len = Util.string2int(mascaras[0].substring(1));
                    if (len == 0) {
                        len = 1;
                    }
                    int lin = Util.string2int(mascaras[1]);
                    if (lin == 0) {
                        lin = 1;
                    }

                    // A multi-line mask adds one field per line on consecutive rows. For example,
                    // width 20 and 3 lines give three 20-character fields at y, y+1 and y+2.
                    for (int i = 0; i < lin; i++) {
                        texto = Util.replicate('X', len);
                        listImpressao.add(new CampoImpressao(1, x, y + i, "", texto, 0, false, false));
                    }
                    // rot marks that the fields were already added, so the single add at the end
                    // is skipped.
                    rot = 1;
                }
                break;
            }
            case 'D':
                texto = FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
                break;
            case 'H':
                texto = FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("");
                break;
            // Kinds not listed, including 'L', keep texto equal to the original mask.
            default:
                break;
        }
        if (rot == 0) {
            listImpressao.add(new CampoImpressao(1, x, y, "", texto, 0, false, false));
        }
    }

    /**
     * Prints a ruler page for lining up positions. Each row shows its number at column 0 followed
     * by column marks. The page is printed through the type's configured document, like
     * imprimirModelo.
     */
    public Remessa imprimirRegua(Sessao sessao, Layout layout) throws UnicoMensagemUsuarioException {
        int x;
        String coluna;

        int linhas = 66;
        if (layout.getNumeroLinhasDocumento() != 0) {
            linhas = layout.getNumeroLinhasDocumento();
        }
        // Comprimido must be non-null here; the number of columns printed depends on it.
        int colunas = layout.getComprimido().getColunas();

        List<CampoImpressao> list = new ArrayList<CampoImpressao>();

        // Rows run from 1 to linhas - 1, so the 66-line default prints 65 numbered rows.
        for (int i = 1; i < linhas; i++) {
            coluna = Util.formataNumero(new BigDecimal(i), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0);
            list.add(new CampoImpressao(1, 0, i, "", coluna, 0, false, false));
            // Marks start at column 3, leaving columns 0 to 2 to the row number.
            for (int j = 3; j < colunas; j++) {
                coluna = FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("");
                // Multiples of 100 print "0", multiples of 10 print the first digit of the column,
                // and multiples of 5 print a helper string. Every other column prints a second
                // helper string.
                if (j % 100 == 0) {
                    coluna = "0";
                } else if (j % 10 == 0) {
                    x = j;
                    // Past 100, the digit is taken from j - 100. For example, column 130 gives x =
                    // 30 and prints "3", while column 30 also prints "3".
                    if (j > 100) {
                        x = j - 100;
                    }
                    coluna = Util.all2Atring(x).substring(0, 1);
                } else if (j % 5 == 0) {
                    coluna = FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
                }
                list.add(new CampoImpressao(1, j, i, "", coluna, 0, false, false));
            }
        }

        ImpressaoDocumentoConfigurado impressaoDocumentoConfigurado = layout.getTipoModelo().getImpressaoDocumentoConfigurado(sessao);

        impressaoDocumentoConfigurado.setImagem(list);
        impressaoDocumentoConfigurado.setTipoImpressao(layout.getTipoImpressao());
        impressaoDocumentoConfigurado.imprimirPagina(layout);

        return impressaoDocumentoConfigurado.finalizar();
    }

    /**
     * Delegates wholly to the DAO.
     */
    public void verificaModeloRecibo() {
        getDao().verificaModeloRecibo();
    }

    /**
     * Seeds an ORCAMENTO_FATURAMENTO template when none exists by copying the first
     * PEDIDO_FATURAMENTO template. It does nothing if an orçamento header already exists or no
     * pedido header is found, so repeated calls add at most one copy.
     */
    public void incluirModeloImpressaoOrcamentoFaturamento(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<ModeloImpressaoCabecalho> listModeloImpressaoCabecalhoOrcamento = ModeloImpressaoCabecalhoRN
                .getInstance().buscarListaPorTipoModelo(sessao, TipoModelo.ORCAMENTO_FATURAMENTO,
                        new FormaUtilizacaoModeloImpressao[]{});
        if (Util.listNullOrEmpty(listModeloImpressaoCabecalhoOrcamento)) {
            List<ModeloImpressaoCabecalho> listModeloImpressaoCabecalhoPedidoFaturamento = ModeloImpressaoCabecalhoRN
                    .getInstance().buscarListaPorTipoModelo(sessao, TipoModelo.PEDIDO_FATURAMENTO,
                            new FormaUtilizacaoModeloImpressao[]{});
            if (!Util.listNullOrEmpty(listModeloImpressaoCabecalhoPedidoFaturamento)) {
                ModeloImpressaoCabecalho modeloImpressaoCabecalho = new ModeloImpressaoCabecalho();
                modeloImpressaoCabecalho.setIdSerie(TipoModelo.ORCAMENTO_FATURAMENTO.getSerie());
                modeloImpressaoCabecalho.setDescricao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
                modeloImpressaoCabecalho.setFormaUtilizacao(FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);
                // The new header is inserted first because its generated id is needed to tag every
                // copied row.
                Long idModeloCabecalhoOrcamento = ModeloImpressaoCabecalhoRN.getInstance().incluir(modeloImpressaoCabecalho, sessao);
                // Only the first header returned is copied, even when several pedido templates
                // exist.
                List<ModeloImpressao> listModeloImpressao = buscarListaPorIdModeloCabecalho(listModeloImpressaoCabecalhoPedidoFaturamento.get(0).getId());
                for (ModeloImpressao modeloImpressao : listModeloImpressao) {
                    // Clearing the id makes incluir insert a new row instead of touching the
                    // source row. Series and header are then pointed at the new template.
                    modeloImpressao.setId(null);
                    modeloImpressao.setIdSerie(TipoModelo.ORCAMENTO_FATURAMENTO.getSerie());
                    modeloImpressao.setIdModeloImpressaoCabecalho(idModeloCabecalhoOrcamento);
                    incluir(modeloImpressao, sessao);
                }
            }
        }
    }

    /**
     * When the kind has no print model yet, creates one copying the fields of the first model of the origin kind.
     */
    public void incluirModeloImpressaoCopiandoTipo(Sessao sessao, TipoModelo tipoModelo, TipoModelo tipoModeloOrigem) throws UnicoMensagemUsuarioException {
        List<ModeloImpressaoCabecalho> cabecalhosTipo = ModeloImpressaoCabecalhoRN.getInstance()
                .buscarListaPorTipoModelo(sessao, tipoModelo, new FormaUtilizacaoModeloImpressao[]{});
        // The two early returns make the copy idempotent: once the target type has a header, later
        // calls stop at the first check.
        if (!Util.listNullOrEmpty(cabecalhosTipo)) {
            return;
        }
        List<ModeloImpressaoCabecalho> cabecalhosOrigem = ModeloImpressaoCabecalhoRN.getInstance()
                .buscarListaPorTipoModelo(sessao, tipoModeloOrigem, new FormaUtilizacaoModeloImpressao[]{});
        if (Util.listNullOrEmpty(cabecalhosOrigem)) {
            return;
        }
        ModeloImpressaoCabecalho modeloImpressaoCabecalho = new ModeloImpressaoCabecalho();
        modeloImpressaoCabecalho.setIdSerie(tipoModelo.getSerie());
        modeloImpressaoCabecalho.setDescricao(tipoModelo.getDescricao());
        modeloImpressaoCabecalho.setFormaUtilizacao(FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);
        Long idModeloCabecalho = ModeloImpressaoCabecalhoRN.getInstance().incluir(modeloImpressaoCabecalho, sessao);
        // Rows of the first origin header are re-tagged with the target type's series and the new
        // header id. Their ids are cleared so each is inserted as a new row.
        for (ModeloImpressao modeloImpressao : buscarListaPorIdModeloCabecalho(cabecalhosOrigem.get(0).getId())) {
            modeloImpressao.setId(null);
            modeloImpressao.setIdSerie(tipoModelo.getSerie());
            modeloImpressao.setIdModeloImpressaoCabecalho(idModeloCabecalho);
            incluir(modeloImpressao, sessao);
        }
    }

    /**
     * Adds one "imprimirInfoLogo" row with value "1" to every existing header, whatever its type.
     * On load, transfereCfg reads it as a settings row and turns on imprimirInfoLogo.
     */
    public void incluirImprimirInfoLogoTabModeloNotaFiscal(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<ModeloImpressaoCabecalho> listModeloImpressaoCabecalho = ModeloImpressaoCabecalhoRN
                .getInstance().buscarLista();
        if (!Util.listNullOrEmpty(listModeloImpressaoCabecalho)) {
            for (ModeloImpressaoCabecalho cabecalho : listModeloImpressaoCabecalho) {

                // The row carries only code, value, series and header; it has no command or
                // coordinates, like the rows made by incluiCfg.
                ModeloImpressao impressao = new ModeloImpressao();
                impressao.setId(null);
                impressao.setIdSerie(cabecalho.getIdSerie());

                impressao.setCodigo("imprimirInfoLogo");
                impressao.setMascara("1");
                impressao.setIdModeloImpressaoCabecalho(cabecalho.getId());

                incluir(impressao, sessao);
            }
        }
    }

    /**
     * Builds the default report set for production orders from two bundled JRXML resources: one
     * main report and one subreport. Each entry holds both the source bytes and the compiled
     * bytes.
     */
    public List<ModeloImpressaoIReport> getListaArquivosIReportOrdemProducaoDefault() throws UnicoMensagemUsuarioException {
        List<ModeloImpressaoIReport> listModeloImpressaoIReport = new ArrayList<ModeloImpressaoIReport>();

        byte[] arqRelatarioOrdemProducaoExterna = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")));
        byte[] arqSubRelatorioRegraProducaoExternaDef = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));

        // If either resource fails to load, the list is returned empty rather than partly filled.
        if (arqRelatarioOrdemProducaoExterna != null && arqSubRelatorioRegraProducaoExternaDef != null) {

            ModeloImpressaoIReport modeloImpressaoIReportOrdemProducaoExterna = new ModeloImpressaoIReport();
            modeloImpressaoIReportOrdemProducaoExterna.setArquivo(arqRelatarioOrdemProducaoExterna);
            modeloImpressaoIReportOrdemProducaoExterna.setArquivoCompilado(getBytesRelatorioCompilado(arqRelatarioOrdemProducaoExterna));
            modeloImpressaoIReportOrdemProducaoExterna.setNome(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportOrdemProducaoExterna.setTipo(TipoRelatorioIReport.RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportOrdemProducaoExterna);

            ModeloImpressaoIReport modeloImpressaoIReportRegraProducaoExternaDef = new ModeloImpressaoIReport();
            modeloImpressaoIReportRegraProducaoExternaDef.setArquivo(arqSubRelatorioRegraProducaoExternaDef);
            modeloImpressaoIReportRegraProducaoExternaDef.setArquivoCompilado(getBytesRelatorioCompilado(arqSubRelatorioRegraProducaoExternaDef));
            modeloImpressaoIReportRegraProducaoExternaDef.setNome(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            // The subreport entry also gets a parameter name, which the main report entry does not
            // set.
            modeloImpressaoIReportRegraProducaoExternaDef.setParametro(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportRegraProducaoExternaDef.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportRegraProducaoExternaDef);
        }

        return listModeloImpressaoIReport;
    }

    /**
     * Builds the default report set for production technical sheets: one main report and five
     * subreports, each subreport with its own parameter name. Any compile failure throws from
     * getBytesRelatorioCompilado.
     */
    public List<ModeloImpressaoIReport> getListaArquivosIReportFichaTecnicaProducaoDefault() throws UnicoMensagemUsuarioException {
        List<ModeloImpressaoIReport> listModeloImpressaoIReport = new ArrayList<ModeloImpressaoIReport>();

        byte[] arqRelatarioFichaTecnicaProducao = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        byte[] arqSubRelatorioMateriaPrima = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")));
        byte[] arqSubRelatorioRegraProducaoInternaDef = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        byte[] arqSubRelatorioSugestao = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")));
        byte[] arqSubRelatorioEstruturaItens = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        byte[] arqSubRelatorioFichaTecnicaImpressaoDef = Util.inputStream2ByteArray(Relatorio.getRelatorioJrxml(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")));

        // All six resources must load, or the list is returned empty.
        if (arqRelatarioFichaTecnicaProducao != null && arqSubRelatorioMateriaPrima != null && arqSubRelatorioRegraProducaoInternaDef != null && arqSubRelatorioSugestao != null && arqSubRelatorioEstruturaItens != null && arqSubRelatorioFichaTecnicaImpressaoDef != null) {
            ModeloImpressaoIReport modeloImpressaoIReportFichaTecnicaProducao = new ModeloImpressaoIReport();
            modeloImpressaoIReportFichaTecnicaProducao.setArquivo(arqRelatarioFichaTecnicaProducao);
            modeloImpressaoIReportFichaTecnicaProducao.setArquivoCompilado(getBytesRelatorioCompilado(arqRelatarioFichaTecnicaProducao));
            modeloImpressaoIReportFichaTecnicaProducao.setNome(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportFichaTecnicaProducao.setTipo(TipoRelatorioIReport.RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportFichaTecnicaProducao);

            ModeloImpressaoIReport modeloImpressaoIReportMateriaPrima = new ModeloImpressaoIReport();
            modeloImpressaoIReportMateriaPrima.setArquivo(arqSubRelatorioMateriaPrima);
            modeloImpressaoIReportMateriaPrima.setArquivoCompilado(getBytesRelatorioCompilado(arqSubRelatorioMateriaPrima));
            modeloImpressaoIReportMateriaPrima.setNome(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportMateriaPrima.setParametro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportMateriaPrima.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportMateriaPrima);

            ModeloImpressaoIReport modeloImpressaoIReportRegraProducaoInternaDef = new ModeloImpressaoIReport();
            modeloImpressaoIReportRegraProducaoInternaDef.setArquivo(arqSubRelatorioRegraProducaoInternaDef);
            modeloImpressaoIReportRegraProducaoInternaDef.setArquivoCompilado(getBytesRelatorioCompilado(arqSubRelatorioRegraProducaoInternaDef));
            modeloImpressaoIReportRegraProducaoInternaDef.setNome(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportRegraProducaoInternaDef.setParametro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportRegraProducaoInternaDef.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportRegraProducaoInternaDef);

            ModeloImpressaoIReport modeloImpressaoIReportSugestao = new ModeloImpressaoIReport();
            modeloImpressaoIReportSugestao.setArquivo(arqSubRelatorioSugestao);
            modeloImpressaoIReportSugestao.setArquivoCompilado(getBytesRelatorioCompilado(arqSubRelatorioSugestao));
            modeloImpressaoIReportSugestao.setNome(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportSugestao.setParametro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportSugestao.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportSugestao);

            ModeloImpressaoIReport modeloImpressaoIReportEstruturaItens = new ModeloImpressaoIReport();
            modeloImpressaoIReportEstruturaItens.setArquivo(arqSubRelatorioEstruturaItens);
            modeloImpressaoIReportEstruturaItens.setArquivoCompilado(getBytesRelatorioCompilado(arqSubRelatorioEstruturaItens));
            modeloImpressaoIReportEstruturaItens.setNome(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportEstruturaItens.setParametro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportEstruturaItens.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportEstruturaItens);

            ModeloImpressaoIReport modeloImpressaoIReportFichaTecnicaImpressaoDef = new ModeloImpressaoIReport();
            modeloImpressaoIReportFichaTecnicaImpressaoDef.setArquivo(arqSubRelatorioFichaTecnicaImpressaoDef);
            modeloImpressaoIReportFichaTecnicaImpressaoDef.setArquivoCompilado(getBytesRelatorioCompilado(arqSubRelatorioFichaTecnicaImpressaoDef));
            modeloImpressaoIReportFichaTecnicaImpressaoDef.setNome(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportFichaTecnicaImpressaoDef.setParametro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            modeloImpressaoIReportFichaTecnicaImpressaoDef.setTipo(TipoRelatorioIReport.SUB_RELATORIO);
            listModeloImpressaoIReport.add(modeloImpressaoIReportFichaTecnicaImpressaoDef);
        }

        return listModeloImpressaoIReport;
    }

    /**
     * Compiles JRXML source in three steps: parse it into a JasperDesign, compile that into a
     * JasperReport, then serialize the report to bytes with Util.serializarObjeto. A null input
     * returns null without compiling.
     */
    public byte[] getBytesRelatorioCompilado(byte[] arquivo) throws UnicoMensagemUsuarioException {
        byte[] arquivoCompilado = null;

        if (arquivo != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(arquivo);
            try {
                JasperDesign jd = JRXmlLoader.load(bais);
                JasperReport jr;
                jr = JasperCompileManager.compileReport(jd);
                arquivoCompilado = Util.serializarObjeto(jr);
            } catch (JRException e) {
                throw new UnicoMensagemUsuarioException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), e);
            }
        }

        return arquivoCompilado;
    }

}
