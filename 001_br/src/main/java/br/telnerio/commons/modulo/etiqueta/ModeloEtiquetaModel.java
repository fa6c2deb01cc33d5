/*
 * Abstract base for label models: subclasses register a default field catalog, and
 * setModeloEtiqueta overlays a persisted ModeloEtiqueta's per-field layout onto cloned copies of
 * those defaults in mapCampos. Subclasses then build rows in getFonteDados, passing each value
 * through addDado, which formats it with formataCampo according to the field's type code. A
 * separate script-field catalog is built lazily from the defaults, with a legacy-name map
 * consulted on lookup. City and state lookups are cached per instance, and getLogo resolves an
 * image through several fallbacks. Defaults must be registered before setModeloEtiqueta, and
 * setModeloEtiqueta must run before addDado, getLogo or getPedidoFaturamentoNotaFiscal, which
 * dereference modeloEtiqueta or mapCampos.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.core.impressao.TrataImagemWeb;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampoScript;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public abstract class ModeloEtiquetaModel<E extends Etiqueta> {
    /**
     * Formatters are held per instance and SimpleDateFormat is not thread-safe, so one model
     * instance should not format from several threads at once.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("");
    private final SimpleDateFormat sdh = new SimpleDateFormat(PendenciaSistemaRN.decodificar(""));
    private final SimpleDateFormat sdfdh = new SimpleDateFormat("");
    /**
     * Keyed by field name; LinkedHashMap keeps registration order, which getListaCamposPadrao
     * returns.
     */
    private final Map<String, ModeloEtiquetaCampo> mapCamposPadrao;
    /**
     * Working copy rebuilt on each setModeloEtiqueta; holds clones, so edits here never reach
     * mapCamposPadrao.
     */
    private final Map<String, ModeloEtiquetaCampo> mapCampos;
    private final LayoutEtiqueta layoutEtiqueta;
    private Map<Long, Estado> cacheEstado;
    private Map<Long, Cidade> cacheCidade;
    protected ModeloEtiqueta modeloEtiqueta;
    private List<E> etiquetas;
    private TrataImagemWeb trataImagemWeb;
    /**
     * Keyed by the script-facing name; entries point at the default field objects themselves, not
     * clones.
     */
    private Map<String, ModeloEtiquetaCampoScript> mapCamposScript;
    /**
     * Maps an old script name to its current name; getCampoScritp and existeCampoScript consult it
     * before mapCamposScript.
     */
    private Map<String, String> mapCamposScriptAntigos;

    /**
     * Each subclass supplies the rows to print, one map per label, usually filled through addDado.
     */
    public abstract List<Map<String, Object>> getFonteDados(Sessao sessao, Map<String, Object> filtros) throws UnicoMensagemUsuarioException;

    /**
     * No fields are registered here; the subclass constructor must call addCampo or
     * addCampoPadrao, or setModeloEtiqueta yields an empty mapCampos.
     */
    protected ModeloEtiquetaModel(LayoutEtiqueta layoutEtiqueta) {
        this.layoutEtiqueta = layoutEtiqueta;
        this.mapCampos = new LinkedHashMap<>();
        this.mapCamposPadrao = new LinkedHashMap<>();
        this.mapCamposScript = new LinkedHashMap<>();
        this.mapCamposScriptAntigos = new HashMap<>();
    }

    public LayoutEtiqueta getLayoutEtiqueta() {
        return layoutEtiqueta;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so later add or remove on
     * getEtiquetas throws UnsupportedOperationException.
     */
    public void setEtiquetas(E... etiquetas) {
        this.setEtiquetas(Arrays.asList(etiquetas));
    }

    public void setEtiquetas(List<E> etiquetas) {
        // The caller's list is stored as is, so later changes to it are seen here.
        this.etiquetas = etiquetas;
    }

    public List<E> getEtiquetas() {
        return this.etiquetas;
    }

    public ModeloEtiqueta getModeloEtiqueta() {
        return this.modeloEtiqueta;
    }

    public void setModeloEtiqueta(ModeloEtiqueta modeloEtiqueta) {
        this.modeloEtiqueta = modeloEtiqueta;
        // Clearing first means fields from a previously set model never survive the switch; a null
        // argument fails at getCampos after this clear.
        this.mapCampos.clear();
        for (Map.Entry<String, ModeloEtiquetaCampo> entry : this.mapCamposPadrao.entrySet()) {
            ModeloEtiquetaCampo campoPadrao = entry.getValue();
            // Cloning lets per-model overrides change only this copy, leaving the defaults
            // reusable for the next model.
            this.mapCampos.put(campoPadrao.getNomeCampo(), (ModeloEtiquetaCampo) campoPadrao.clonar());
        }
        for (ModeloEtiquetaCampo campoPersonalizado : modeloEtiqueta.getCampos()) {
            // Persisted fields are matched by name; one whose name has no default is dropped, and
            // a default with no persisted match keeps its default layout.
            ModeloEtiquetaCampo campo = this.mapCampos.get(campoPersonalizado.getNomeCampo());
            if (campo != null) {
                campo.setId(campoPersonalizado.getId());
                campo.setIdEtiqueta(campoPersonalizado.getIdEtiqueta());
                campo.setLabel(campoPersonalizado.getLabel());
                campo.setMascara(campoPersonalizado.getMascara());
                campo.setLinha(campoPersonalizado.getLinha());
                campo.setColuna(campoPersonalizado.getColuna());
                campo.setAltura(campoPersonalizado.getAltura());
                campo.setLargura(campoPersonalizado.getLargura());
                campo.setTamanhoFonte(campoPersonalizado.getTamanhoFonte());
                campo.setRotacao(campoPersonalizado.getRotacao());
                campo.setAlinhamento(campoPersonalizado.getAlinhamento());
            }
        }

    }

    /**
     * Shorthand that always registers the field as a default.
     */
    protected void addCampo(String id, String campo, String titulo, Integer tamanho) {
        addCampo(id, campo, titulo, tamanho, true);
    }

    /**
     * When addPadraoTamanho is false nothing is recorded; a repeated field name replaces the
     * earlier default.
     */
    protected void addCampo(String id, String campo, String titulo, Integer tamanho, boolean addPadraoTamanho) {
        if (addPadraoTamanho) {
            this.getMapCamposPadrao().put(campo, new ModeloEtiquetaCampo(id, campo, titulo, tamanho));
        }
    }

    /**
     * Registers a prebuilt field under its own name, replacing any default of that name.
     */
    protected void addCampoPadrao(ModeloEtiquetaCampo modeloEtiquetaCampo){
        this.mapCamposPadrao.put(modeloEtiquetaCampo.getNomeCampo(), modeloEtiquetaCampo);
    }

    protected void addCampoScript(String novoNome, String campo, String descricao, int tamanho, int casasDecimais) {
        // Precondition: the referenced field must already be a default, otherwise UnicoException
        // is thrown and nothing is added.
        if (this.mapCamposPadrao.get(campo) == null) {
            throw new UnicoException(GrupoInformacoesIBSCBS.decodificar(""),
                    PendenciaSistemaRN.decodificar("") + campo + GrupoInformacoesIBSCBS.decodificar(""));
        }
        ModeloEtiquetaCampoScript etiquetaEtiquetaCampoScript = new ModeloEtiquetaCampoScript();
        etiquetaEtiquetaCampoScript.setCampo(novoNome);
        etiquetaEtiquetaCampoScript.setCampoReferencia(this.mapCamposPadrao.get(campo));
        etiquetaEtiquetaCampoScript.setDescricao(descricao);
        etiquetaEtiquetaCampoScript.setTamanho(tamanho);
        etiquetaEtiquetaCampoScript.setDecimais(casasDecimais);
        // A repeated novoNome replaces the earlier script entry.
        this.mapCamposScript.put(novoNome, etiquetaEtiquetaCampoScript);
    }

    public List<ModeloEtiquetaCampo> getListaCampos() {
        return getLista(this.mapCampos);
    }

    public List<ModeloEtiquetaCampo> getListaCamposPadrao() {
        return getLista(this.mapCamposPadrao);
    }

    /**
     * Returns a new list in map order; changing the list leaves the map untouched, but its
     * elements are the live field objects.
     */
    private List<ModeloEtiquetaCampo> getLista(Map<String, ModeloEtiquetaCampo> mapCamposPadrao) {
        return new ArrayList<>(mapCamposPadrao.values());
    }

    protected Map<String, Object> getMapCamposTextoLivre() {
        Map<String, Object> mapCamposTL = new HashMap<>();
        for (ModeloEtiquetaCampo campo : this.mapCampos.values()) {
            // Only type-1 fields are included, and the value printed is the field's own label,
            // keyed by its identifier.
            if (campo.getTipoCampo() == 1) {
                mapCamposTL.put(campo.getIdentificador(), this.formataCampo(campo, campo.getLabel()));
            }
        }
        return mapCamposTL;
    }

    protected void addDado(Map<String, Object> mapDados, String campo, Object dado) {
        // Values are pre-formatted only for non-script models with no script text; otherwise the
        // raw object is stored for the script to format. A name missing from mapCamposTL's source
        // map yields a stored null, because formataCampo returns null for a null field.
        if (this.getModeloEtiqueta().getTipo() != TipoEtiqueta.SCRIPT && Util.stringNullOrEmpty(this.getModeloEtiqueta().getScriptEtiqueta())){
            mapDados.put(campo, this.formataCampo(mapCampos.get(campo), dado));
        } else {
            mapDados.put(campo, dado);
        }
    }

    protected Object formataCampo(ModeloEtiquetaCampo campo, Object dado) {
        if (campo == null) {
            return null;
        }
        Object campoFormatado = null;
        // Types 0 and 1 wrap the text into the field's line count and per-line character count,
        // joined by newlines; 0 uses the no-space variant and 1 the with-space one, and null text
        // becomes empty.
        if (campo.getTipoCampo() == 0 || campo.getTipoCampo() == 1) {
            String dadoS = dado != null ? dado.toString() : "";
            int quantidadeLinhas = ModeloEtiquetaCampoRN.getInstance().getQtdLinha(campo);
            int quantidadeCaracter = ModeloEtiquetaCampoRN.getInstance().getQtdCaracterMascara(campo);
            if (campo.getTipoCampo() == 0) {
                campoFormatado = String.join("\n", Util.formataLinhasStringSemEspaco(dadoS, quantidadeLinhas, quantidadeCaracter));
            } else {
                campoFormatado = String.join("\n", Util.formataLinhasStringComEspaco(dadoS, quantidadeLinhas, quantidadeCaracter));
            }
        } else if (campo.getTipoCampo() == 2) {
            if (dado == null) {
                // Null numbers print as zero under the mask instead of failing.
                dado = BigDecimal.ZERO;
            }
            DecimalFormat df = new DecimalFormat(campo.getMascara());
            try {
                campoFormatado = df.format(dado).trim();
            } catch (IllegalArgumentException e) {
                campoFormatado = dado.toString();
            }
        } else if (campo.getTipoCampo() == 3) {
            // For type 3, any value that is neither LocalDate nor LocalDateTime, including null,
            // returns null.
            if (dado instanceof LocalDate) {
                return this.sdf.format(DataHoraFactory.localDate2Date((LocalDate) dado));
            } else if (dado instanceof LocalDateTime) {
                return this.sdh.format(DataHoraFactory.localDateTime2Date((LocalDateTime) dado));
            }
        } else {
            // Type 6 formats only LocalDateTime; any other value for it, and every unlisted type,
            // passes through unchanged.
            if (campo.getTipoCampo() == 6 && dado instanceof LocalDateTime) {
                return this.sdfdh.format(DataHoraFactory.localDateTime2Date((LocalDateTime) dado));
            }
            campoFormatado = dado;
        }
        return campoFormatado;
    }

    private Map<Long, Cidade> getCacheCidade() {
        if (this.cacheCidade == null) {
            this.cacheCidade = new HashMap<>();
        }
        return this.cacheCidade;
    }

    private Map<Long, Estado> getCacheEstado() {
        if (this.cacheEstado == null) {
            this.cacheEstado = new HashMap<>();
        }
        return this.cacheEstado;
    }

    protected Cidade getCidade(Long id) {
        Cidade cidade = null;
        // containsKey rather than a null check means an id whose lookup returned null is cached
        // too and never fetched again during this instance's life.
        if (!this.getCacheCidade().containsKey(id)) {
            cidade = CidadeRN.getInstance().buscarPorId(id);
            this.getCacheCidade().put(id, cidade);
        } else {
            cidade = this.getCacheCidade().get(id);
        }
        return cidade;
    }

    protected Estado getEstado(Long id) {
        Estado estado = null;
        if (!this.getCacheEstado().containsKey(id)) {
            estado = EstadoRN.getInstance().buscarPorId(id);
            this.getCacheEstado().put(id, estado);
        } else {
            estado = this.getCacheEstado().get(id);
        }
        return estado;
    }

    public Map<String, ModeloEtiquetaCampo> getMapCampos() {
        return mapCampos;
    }

    public Map<String, ModeloEtiquetaCampo> getMapCamposPadrao() {
        return mapCamposPadrao;
    }

    public Map<String, ModeloEtiquetaCampoScript> getMapCamposScript() {
        // Lazy generation runs only while the map is empty, so a subclass that already added its
        // own script fields skips the automatic ones entirely.
        if (this.mapCamposScript == null || this.mapCamposScript.isEmpty()) {
            this.gerarMapCamposScript();
        }
        return mapCamposScript;
    }

    public Map<String, String> getMapCamposScriptAntigos() {
        return mapCamposScriptAntigos;
    }

    public ModeloEtiquetaCampoScript getCampoScritp(String campo) {
        // A legacy name is translated to its current name first; an unknown name returns null.
        // This reads the field directly and does not trigger lazy generation.
        String campoNovo = this.mapCamposScriptAntigos.get(campo);
        return this.mapCamposScript.get(campoNovo != null ? campoNovo : campo);
    }

    private void gerarMapCamposScript() {
        for (ModeloEtiquetaCampo campo : this.getMapCamposPadrao().values()) {
            // Types 1, 7 and 99 get no script entry; the others are exposed under their unchanged
            // name, with size taken from the mask's character count.
            if (campo.getTipoCampo() != 1 && campo.getTipoCampo() != 99 && campo.getTipoCampo() != 7) {
                int tamanho = ModeloEtiquetaCampoRN.getInstance().getQtdCaracterMascara(campo);
                this.addCampoScript(campo.getNomeCampo(), campo.getNomeCampo(), campo.getDescricaoCampo(), tamanho, this.getCasasDecimais(campo));
            }
        }
    }

    private int getCasasDecimais(ModeloEtiquetaCampo campo) {
        int casas = 0;
        if (campo.getTipoCampo() ==2 ){
            int indexPonto = campo.getMascara().indexOf(PendenciaSistemaRN.decodificar(""));
            // Decimals are the characters after the separator: a 7-character mask with the
            // separator at index 4 gives 7 - 4 - 1 = 2. A separator at index 0, or none, gives 0.
            if (indexPonto > 0) {
                casas = campo.getMascara().length() - indexPonto - 1;
            }
        }
        return casas;
    }

    protected Image getLogo(Sessao sessao) {
        Image imagem = null;
        if (!Util.stringNullOrEmpty(this.modeloEtiqueta.getCaminhoLogo())) {
            try {
                // With a web image handler the logo path is downloaded through it; without one it
                // is read as a local file.
                if (trataImagemWeb != null) {
                    imagem = Util.getImageFromBytes(this.trataImagemWeb.downloadImagem(this.modeloEtiqueta.getCaminhoLogo()));
                } else {
                    imagem = ImageIO.read(new File(this.modeloEtiqueta.getCaminhoLogo()));
                }

            } catch (Throwable t) {
                imagem = null;
            }
        }
        if (imagem == null) {
            // Fallback order: the branch's stored logo bytes, then the path held in branch
            // property 50, read as a URL on web or a file otherwise.
            if (sessao.getFilial().getLogoFilial() != null) {
                return Util.getImageFromBytes(sessao.getFilial().getLogoFilial());
            }
            String caminho = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 50);
            try {
                return UnicoSistema.isWeb() ? Util.getImageFromUrl(caminho) : ImageIO.read(new File(caminho));
            } catch (IOException e) {
                return null;
            }
        } else {
            return imagem;
        }
    }

    protected String getPedidoFaturamentoNotaFiscal(NotaFiscal notaFiscal) {
        String pedidos = "";
        List<Pedido> listaPedidoFaturamento = new ArrayList<>();
        if (notaFiscal != null && !Util.mapNullOrEmpty(this.mapCampos)) {
            ModeloEtiquetaCampo campoPedido = this.mapCampos.get(GrupoInformacoesIBSCBS.decodificar(""));
            // Orders are queried only when the field has a nonzero line or column, sparing the
            // lookup for labels that do not place it.
            boolean pesquisaPedido = !Util.intNullOuZero(campoPedido.getLinha()) || !Util.intNullOuZero(campoPedido.getColuna());
            if (pesquisaPedido) {
                listaPedidoFaturamento = PedidoRN.getInstance().buscarListaPorIdNotaFiscal(notaFiscal.getId());
            }
        }
        if (!Util.listNullOrEmpty(listaPedidoFaturamento)) {
            List<String> codigos = new ArrayList<>();
            for (Pedido pedido : listaPedidoFaturamento) {
                codigos.add(pedido.getCodigo().toString());
            }
            // Order codes are joined with a separator; with no orders the result stays an empty
            // string.
            pedidos = Util.list2String(codigos, PendenciaSistemaRN.decodificar(""));
            return pedidos;
        }
        return pedidos;
    }

    public void setTrataImagemWeb(TrataImagemWeb trataImagemWeb) {
        this.trataImagemWeb = trataImagemWeb;
    }

    public TrataImagemWeb getTrataImagemWeb() {
        return trataImagemWeb;
    }


    public boolean existeCampoScript(String campo) {
        // True for either a legacy name or a current one.
        return this.mapCamposScriptAntigos.containsKey(campo) || this.mapCamposScript.containsKey(campo);
    }

    // Decodes a string, keyed on the calling class and method names.
    public static String decodificar(Object cam){
        // Index 1 of a fresh throwable's stack trace is the direct caller's frame, so the output
        // depends on which class and method make the call; moving a call site changes the result.
        StackTraceElement stackTraceElemen = new LinkageError().getStackTrace()[1];
        String mn = stackTraceElemen.getClassName() + stackTraceElemen.getMethodName();
        int chi = mn.length() - 1;
        // Characters are processed backwards in pairs, each XORed with one key character from the
        // caller name, the later one also with 64 and the earlier with 40. The key index steps
        // back once per pair and wraps to the end, and an odd length stops after the single
        // remaining first character.
        String cam1 = (String) cam;int cal = cam1.length();char ca[] = new char[cal];int seedm = 40;int seed = 64;int or = chi;for (int i=cal-1;i>=0;i--){ca[i] = (char) (seed^(cam1.charAt(i)^mn.charAt(chi)));if (--i<0) break;char ta = (char) (seedm^(cam1.charAt(i)^mn.charAt(chi)));chi--;ca[i]=ta;if (chi<0) chi=or;}return new String(ca);
    }
}
