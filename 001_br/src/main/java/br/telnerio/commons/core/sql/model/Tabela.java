/*
 * Describes one database table in memory: its columns, its primary, unique, candidate and foreign
 * keys, its indexes, its listeners and its API publishing settings, and checks each piece as it is
 * added. The full constructor runs a fixed series of empty protected hooks, which a subclass
 * overrides to declare its schema through the add and column-builder methods, and then validates
 * the primary key. Each add method stamps the owning table name on the element, applies the naming
 * and size rules in checkOut, and for keys and indexes requires every referenced column to be
 * registered already. Columns must therefore be declared before anything that names them.
 * Collections are created lazily by their getters, and equality and hashing use the table name
 * alone.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class Tabela {

    private String nome;
    private String comentario;
    private boolean pafEcf;
    private String arquivo;
    private boolean temporaria;
    private boolean podeResetar;
    private boolean visao;
    private boolean funcaoObjeto;

    private ChavePrimaria chavePrimaria;
    private TipoTabela tipoTabela;
    /**
     * Keyed by column name; the LinkedHashMap created in getColunas keeps columns in the order
     * they were added.
     */
    private Map<String, Coluna> colunas;

    private Map<String, ChaveUnica> chavesUnica;
    private Map<String, ChaveCandidata> chavesCandidata;
    private Map<String, ChaveEstrangeira> chavesEstrangeira;
    /**
     * Holds the same foreign key objects as chavesEstrangeira, keyed by their former name, so
     * lookups by an old name still resolve.
     */
    private Map<String, ChaveEstrangeira> chavesEstrangeirasAntigas;
    private Map<String, ChaveEstrangeiraNaoMapeada> chavesEstrangeiraNaoMapeada;
    private Map<String, Indice> indices;
    @JsonIgnore
    private TabelaListener tabelaListener;
    
    private String endpointApi;
    private boolean publicaApi;
    private String descricaoTabelaApi;
    /**
     * Field names listed for the API; setListaCamposApi appends to this list rather than replacing
     * it.
     */
    private List<String> listaCamposApi;
    
    /**
     * Runs none of the hooks and validates nothing; every collection stays null until its getter
     * is first called.
     */
    public Tabela() {
    }

    public Tabela(String sNome, String sComentario, TipoTabela tipoTabela) {
        // Shorthand that sets pafEcf to false and the file name to an empty string.
        this(sNome, sComentario, false, "", tipoTabela);
    }

    public Tabela(String sNome, String sComentario, boolean pafEcf, String arquivo, TipoTabela tipoTabela) {
        this.nome = sNome;
        this.comentario = sComentario;
        this.pafEcf = pafEcf;
        this.temporaria = false;
        this.visao = false;
        this.funcaoObjeto = false;
        this.tipoTabela = tipoTabela;
        this.arquivo = arquivo;

        // The hooks run inside this superclass constructor, before a subclass's own field
        // initializers and constructor body. An override can therefore rely only on the state set
        // above and on what earlier hooks added.
        adicionaElementosTabela();
        // The primary key is checked only here, after all hooks, because setChavePrimaria itself
        // only stamps the table name; the key's columns must exist by this point.
        validaChavePrimaria();
    }

    private void adicionaElementosTabela() {
        // Columns come first because every key, index and listener added by the later hooks looks
        // up its columns and throws if one is absent.
        adicionaColunas();
        adicionaColunaListener();
        adicionaTabelaListener();

        adicionaChavesUnicas();
        adicionaChaveCandidata();
        adicionaChavesEstrangeiras();
        adicionaChavesEstrangeirasNaoMapeadas();

        adicionaIndices();
        adicionaPublicaApi();
    }

    protected void adicionaColunas() {
    }

    protected void adicionaColunaListener() {
    }

    protected void adicionaTabelaListener() {
    }

    protected void adicionaChavesUnicas() {
    }

    protected void adicionaChaveCandidata() {
    }

    protected void adicionaChavesEstrangeiras() {
    }

    protected void adicionaChavesEstrangeirasNaoMapeadas() {
    }

    protected void adicionaIndices() {
    }

    protected void adicionaPublicaApi() {
    }

    /**
     * Throws when the column has not been added yet, so calls belong after the columns are
     * declared, as in adicionaColunaListener, which the constructor runs after adicionaColunas.
     */
    public void addColunaListener(String nomeColuna, ColunaListener colunaListener) {
        Coluna coluna = getColuna(nomeColuna);
        if (coluna == null) {
            throw new UnicoException(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + nomeColuna + GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + nome);
        }

        coluna.setListener(colunaListener);
    }

    public ChaveEstrangeira getChaveEstrangeira(String nomeChave) {
        // Looks up the current name first and falls back to the former-name map, so either name of
        // a key added with nomeAntigo returns the same object; returns null when neither name
        // matches.
        ChaveEstrangeira chaveEstrangeira = getChavesEstrangeira().get(nomeChave);

        if (chaveEstrangeira == null) {
            chaveEstrangeira = getChavesEstrangeirasAntigas().get(nomeChave);
        }

        return chaveEstrangeira;
    }

    public ChaveEstrangeira getChaveEstrangeiraPorCampoTabela(String nomeColuna) {
        // Compares only the first column of each key, ignoring case, and returns the first match
        // in insertion order; only the current-name map is searched, and null means no match.
        // Example: a key on (id_cliente, id_loja) matches ID_CLIENTE but not id_loja.
        for (Map.Entry<String, ChaveEstrangeira> aux : getChavesEstrangeira().entrySet()) {
            ChaveEstrangeira chaveEstrangeira = aux.getValue();
            if (chaveEstrangeira.getColunas()[0].equalsIgnoreCase(nomeColuna)) {
                return aux.getValue();
            }
        }
        return null;
    }

    public List<ChaveEstrangeira> getChaveEstrangeiraPorTabelaReferenciada(String tabelaReferenciada) {
        // Collects every key whose referenced table equals the argument, ignoring case; returns an
        // empty list, not null, when none match.
        List<ChaveEstrangeira> teste = new ArrayList<>();

        ChaveEstrangeira chaveEstrangeira;
        for (String nomeChaveEst : this.getChavesEstrangeira().keySet()) {
            chaveEstrangeira = this.getChavesEstrangeira().get(nomeChaveEst);
            if (chaveEstrangeira.getTabelaReferencia().equalsIgnoreCase(tabelaReferenciada)) {
                teste.add(chaveEstrangeira);
            }
        }
        return teste;
    }

    @JsonIgnore
    public boolean isChavesEstrangeiraNula() {
        // Lets callers test for the map without the getter's side effect of creating it;
        // @JsonIgnore keeps these checks out of JSON output.
        return (this.chavesEstrangeira == null);
    }

    /**
     * Creates an empty insertion-ordered map on the first call, so this getter never returns null.
     */
    public Map<String, ChaveEstrangeira> getChavesEstrangeira() {
        if (this.chavesEstrangeira == null) {
            this.chavesEstrangeira = new LinkedHashMap<String, ChaveEstrangeira>();
        }
        return chavesEstrangeira;
    }

    public Map<String, ChaveEstrangeira> getChavesEstrangeirasAntigas() {
        if (this.chavesEstrangeirasAntigas == null) {
            this.chavesEstrangeirasAntigas = new LinkedHashMap<>();
        }
        return chavesEstrangeirasAntigas;
    }

    @JsonIgnore
    public boolean isChavesEstrangeirasAntigasNula() {
        return (this.chavesEstrangeirasAntigas == null);
    }

    public Map<String, ChaveEstrangeiraNaoMapeada> getChavesEstrangeiraNaoMapeada() {
        if (this.chavesEstrangeiraNaoMapeada == null) {
            this.chavesEstrangeiraNaoMapeada = new LinkedHashMap<String, ChaveEstrangeiraNaoMapeada>();
        }
        return chavesEstrangeiraNaoMapeada;
    }

    @JsonIgnore
    public boolean isChaveEstrangeiraNaoMapeada() {
        // Despite the name, true means the not-mapped foreign key map has never been created.
        return (this.chavesEstrangeiraNaoMapeada == null);
    }

    public void setChavesEstrangeira(Map<String, ChaveEstrangeira> chavesEstrangeira) {
        this.chavesEstrangeira = chavesEstrangeira;
    }

    @JsonIgnore
    public boolean isChavesUnicaNula() {
        return (this.chavesUnica == null);
    }

    public ChaveUnica getChaveUnica(String nome) {
        // Returns null when no unique key has that name.
        return getChavesUnica().get(nome);
    }

    public Map<String, ChaveUnica> getChavesUnica() {
        if (this.chavesUnica == null) {
            this.chavesUnica = new LinkedHashMap<>();
        }
        return chavesUnica;
    }

    public void setChavesUnica(Map<String, ChaveUnica> chavesUnica) {
        this.chavesUnica = chavesUnica;
    }

    public Map<String, ChaveCandidata> getChavesCandidata() {
        if (this.chavesCandidata == null) {
            this.chavesCandidata = new LinkedHashMap<String, ChaveCandidata>();
        }
        return chavesCandidata;
    }

    public void setChavesCandidata(Map<String, ChaveCandidata> chavesCandidata) {
        this.chavesCandidata = chavesCandidata;
    }

    @JsonIgnore
    public boolean isChavesCandidataNula() {
        return (this.chavesCandidata == null);
    }

    public Map<String, Coluna> getColunas() {
        if (this.colunas == null) {
            this.colunas = new LinkedHashMap<String, Coluna>();
        }
        return colunas;
    }

    @JsonIgnore
    public boolean isColunasNull() {
        return (this.colunas == null);
    }

    public Map<String, Indice> getIndices() {
        if (this.indices == null) {
            // Unlike the key maps, indexes use a HashMap, so iteration order does not follow the
            // order in which they were added.
            this.indices = new HashMap<String, Indice>();
        }
        return indices;
    }

    public Indice getIndice(String nome) {
        return getIndices().get(nome);
    }

    private void addIndice(Indice indice) {
        // Follows the same sequence as the keys: name rules, table stamp, column existence, then
        // storage. A second index with the same name replaces the first without error.
        checkOut(indice);
        indice.setNomeTabela(getNome());
        existeColunasIndice(indice);
        getIndices().put(indice.getNome(), indice);
    }

    public void addIndice(String nomeIndice, ColunaIndice... colunas) {
        this.addIndice(new Indice(nomeIndice, colunas));
    }

    public void addIndice(String nomeIndice, String... colunas) {
        this.addIndice(new Indice(nomeIndice, colunas));
    }

    public void setIndices(Map<String, Indice> indices) {
        this.indices = indices;
    }

    @JsonIgnore
    public boolean isIndicesNull() {
        return (this.indices == null);
    }

    public boolean contemColuna(String nomeColuna) {
        return getColunas().containsKey(nomeColuna);
    }
    
    public boolean contemChaveUnica(String nomeChaveUnica){
        // Checked before calling the getter so that a query does not create an empty map as a side
        // effect.
        if(isChavesUnicaNula()){
            return false;
        }
        return getChavesUnica().containsKey(nomeChaveUnica);
    }
    
    public boolean contemChaveEstrangeira(String nomeChave){
        if(isChavesEstrangeiraNula()){
            return false;
        }
        return getChavesEstrangeira().containsKey(nomeChave);
    }
    
    public boolean contemIndice(String nomeIndice){
        if(isIndicesNull()){
            return false;
        }
        return getIndices().containsKey(nomeIndice);
    }

    public Coluna getColuna(String nome) {
        return (Coluna) getColunas().get(nome);
    }

    public void setColunas(Map<String, Coluna> colunas) {
        this.colunas = colunas;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public String getNome() {
        return nome;
    }

    public ChavePrimaria getChavePrimaria() {
        return chavePrimaria;
    }

    public TipoTabela getTipoTabela() {
        return tipoTabela;
    }

    public void setChavePrimaria(ChavePrimaria chavePrimaria) {
        // The table name is stamped here, but the name and column checks wait until
        // validaChavePrimaria.
        if (chavePrimaria != null) {
            chavePrimaria.setNomeTabela(getNome());
        }
        this.chavePrimaria = chavePrimaria;
    }

    public void setChavePrimaria(String nomeChavePrimaria, String... colunas) {
        this.setChavePrimaria(new ChavePrimaria(nomeChavePrimaria, colunas));
    }

    private void validaChavePrimaria() {
        if (chavePrimaria != null) {
            checkOut(chavePrimaria);
            existeColunasChave(chavePrimaria);
        }

    }

    private Coluna.Builder addColuna(Coluna.Builder builder) {
        // The column is registered at the moment of this call; the builder is returned so callers
        // can keep chaining on it.
        addColuna(builder.get());
        return builder;
    }

    public Coluna addColuna(Coluna coluna) {
        // Duplicate names are rejected before any other check, whereas keys and indexes silently
        // replace an entry with the same name.
        if (contemColuna(coluna.getNome())) {
            throw new UnicoException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + getNome() + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + coluna);
        }

        // Applies the numeric size rules and the name rules before the column is stored; when it
        // throws, the map is left unchanged.
        checkOut(coluna);

        coluna.setNomeTabela(getNome());
        this.getColunas().put(coluna.getNome(), coluna);
        return coluna;
    }
    
    private void addChaveUnica(ChaveUnica chaveUnica) {
        checkOut(chaveUnica);

        chaveUnica.setNomeTabela(getNome());
        existeColunasChave(chaveUnica);
        getChavesUnica().put(chaveUnica.getNome(), chaveUnica);
    }

    public void addChaveUnica(String nomeChaveUnica, String... colunas) {
        this.addChaveUnica(new ChaveUnica(nomeChaveUnica, colunas));
    }

    private void addChaveCandidata(ChaveCandidata chaveCandidata) {
        // For candidate keys only column existence is checked; they do not pass through checkOut.
        chaveCandidata.setNomeTabela(getNome());
        existeColunasChave(chaveCandidata);

        this.getChavesCandidata().put(chaveCandidata.getNome(), chaveCandidata);
    }

    public void addChaveCandidata(String nomeChaveCandidata, String... colunas) {
        this.addChaveCandidata(new ChaveCandidata(nomeChaveCandidata, colunas));
    }

    public ChaveEstrangeira addChaveEstrangeira(String nomeChaveEstrangeira, String[] colunas, String tabelaReferencia, String[] colunasReferencia) {
        return addChaveEstrangeira(new ChaveEstrangeira(nomeChaveEstrangeira, colunas, tabelaReferencia, colunasReferencia));
    }

    public ChaveEstrangeira addChaveEstrangeira(String nomeChaveEstrangeira, String colunas, String tabelaReferencia, String colunasReferencia) {
        return addChaveEstrangeira(new ChaveEstrangeira(nomeChaveEstrangeira, colunas, tabelaReferencia, colunasReferencia));
    }

    public ChaveEstrangeira addChaveEstrangeira(String nomeChaveEstrangeira, String colunaOrigem, String tabelaReferencia, String colunaReferencia, String updateRule, String nomeAntigo) {
        return addChaveEstrangeira(new ChaveEstrangeira(nomeChaveEstrangeira, colunaOrigem, tabelaReferencia, colunaReferencia, updateRule, nomeAntigo));
    }

    private ChaveEstrangeira addChaveEstrangeira(ChaveEstrangeira chaveEstrangeira) {
        checkOut(chaveEstrangeira);

        chaveEstrangeira.setNomeTabela(getNome());
        // Only the local columns are checked; the referenced table and its columns are not looked
        // up here.
        existeColunasChave(chaveEstrangeira);

        // Stored under the current name first; a null or blank former name adds no second entry.
        getChavesEstrangeira().put(chaveEstrangeira.getNome(), chaveEstrangeira);

        // The name is trimmed first, so a former name made only of spaces counts as absent.
        if (chaveEstrangeira.getNomeAntigo() != null && !chaveEstrangeira.getNomeAntigo().trim().equals("")) {
            getChavesEstrangeirasAntigas().put(chaveEstrangeira.getNomeAntigo(), chaveEstrangeira);
        }
        return chaveEstrangeira;
    }

    public void addChaveEstrangeiraNaoMapeada(String nomeChaveNaoMapeada, String... colunas) {
        this.addChaveEstrangeiraNaoMapeada(new ChaveEstrangeiraNaoMapeada(nomeChaveNaoMapeada, colunas));
    }

    private void addChaveEstrangeiraNaoMapeada(ChaveEstrangeiraNaoMapeada chaveEstrangeiraNMapeada) {
        chaveEstrangeiraNMapeada.setNomeTabela(getNome());
        existeColunasChave(chaveEstrangeiraNMapeada);

        this.getChavesEstrangeiraNaoMapeada().put(chaveEstrangeiraNMapeada.getNome(), chaveEstrangeiraNMapeada);
    }

    public boolean isPafEcf() {
        return pafEcf;
    }

    public void setPafEcf(boolean pafEcf) {
        this.pafEcf = pafEcf;
    }

    public boolean isTemporaria() {
        return temporaria;
    }

    public void setTemporaria(boolean temporaria) {
        this.temporaria = temporaria;
    }

    private void existeColunasChave(Chave chave) {
        // Throws on the first column not yet in colunas. Names are matched exactly, so their case
        // must agree with the name used in addColuna.
        for (String colunaChave : chave.getColunas()) {
            if (!this.contemColuna(colunaChave)) {
                throw new UnicoException(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + colunaChave + GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + chave.getNomeTabela() + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + chave);
            }
        }
    }

    private void existeColunasIndice(Indice indice) {
        // Follows the same rule as existeColunasChave, but each index entry is a column object,
        // and its getNome is what gets looked up.
        for (ColunaIndice colunaChave : indice.getColunas()) {
            if (!this.contemColuna(colunaChave.getNome())) {
                throw new UnicoException(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + colunaChave + GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + indice.getNomeTabela() + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + indice);
            }
        }
    }

    @JsonIgnore
    public TabelaListener getTabelaListener() {
        return tabelaListener;
    }

    public void setTabelaListener(TabelaListener tabelaListener) {
        this.tabelaListener = tabelaListener;
    }

    /**
     * Called on each column, primary key, unique key, foreign key and index as it is added. It
     * throws on the first broken rule, so the add methods store nothing when it fails.
     */
    public void checkOut(Object objeto) {
        // The name that gets checked is the object's toString, which for a Tabela is its name.
        String nomeObjeto = objeto.toString();
        String tipoObjeto = objeto.getClass().getSimpleName();

        // The size rules apply only to NUMERIC columns. Worked cases: tamanho 10 with decimal 0 is
        // rejected, tamanho 10 with decimal 2 passes, and tamanho 1001 fails at any decimal.
        if ((objeto instanceof Coluna) && ((Coluna) objeto).getTipoDado() == TipoDadoBase.NUMERIC) {

            Coluna coluna = (Coluna) objeto;
            // numeric sem casas decimais não pode usar estes tamanhos
            if (coluna.getDecimal() == 0) {
                if (coluna.getTamanho() == 20 || coluna.getTamanho() == 19 || 
                        coluna.getTamanho() == 10 || coluna.getTamanho() == 5) {
                    throw new UnicoException(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + nomeObjeto);
                }
            }

            if (coluna.getTamanho() > 1000) {
                throw new UnicoException(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + nomeObjeto);
            }

        }
        // The limit is inclusive: a 30-character name passes and a 31-character name fails.
        int MAXIMO_CARACTER = 30;
        if (nomeObjeto.length() > MAXIMO_CARACTER) {
            String nomeTabela = "";
            // For parts of a table the message also carries the owning table name; for the table
            // itself that part is left empty.
            if (!(objeto instanceof Tabela)) {
                nomeTabela = GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + getNome();
            }

            throw new UnicoException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + nomeObjeto + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + tipoObjeto + nomeTabela);
        }

        // nomes não podem conter letras maiúsculas
        boolean temMaiuscula = false;
        // Scans until the first upper-case character; for example cod_produto passes while
        // codProduto fails. Digits and underscores are accepted.
        for (int i = 0; i < nomeObjeto.length(); i++) {
            if (Character.isUpperCase(nomeObjeto.charAt(i))) {
                temMaiuscula = true;
                break;
            }
        }
        if (temMaiuscula) {
            String nomeTabela = "";
            if (!(objeto instanceof Tabela)) {
                nomeTabela = GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + getNome();
            }

            throw new UnicoException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") + nomeObjeto + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + tipoObjeto + nomeTabela);
        }
    }

    public void checkOut() {
        // Applies the name rules to the table itself; the numeric branch never matches a Tabela.
        checkOut(this);
    }

    public boolean isPodeResetar() {
        return podeResetar;
    }

    public void setPodeResetar(boolean podeResetar) {
        this.podeResetar = podeResetar;
    }

    public boolean isVisao() {
        return visao;
    }

    public void setVisao(boolean visao) {
        this.visao = visao;
    }

    public boolean isFuncaoObjeto() {
        return funcaoObjeto;
    }

    public void setFuncaoObjeto(boolean funcaoObjeto) {
        this.funcaoObjeto = funcaoObjeto;
    }

	public void setPublicaApi(boolean publicaApi, String endpointApi) {
		this.publicaApi = publicaApi;
		this.endpointApi = endpointApi;
	}
	
	public String getEndpointApi() {
		if(endpointApi == null) {
			// Defaults to the table name on first read and stores it, so once nome is set this
			// getter does not return null.
			endpointApi = nome;
		}
		return endpointApi;
	}

	public void setEndpointApi(String endpointApi) {
		this.endpointApi = endpointApi;
	}

	public boolean isPublicaApi() {
		return publicaApi;
	}

	public void setPublicaApi(boolean publicaApi) {
		this.publicaApi = publicaApi;
	}

	public String getDescricaoTabelaApi() {
		return descricaoTabelaApi;
	}

	public void setDescricaoTabelaApi(String descricaoTabelaApi) {
		this.descricaoTabelaApi = descricaoTabelaApi;
	}
	
    public List<String> getListaCamposApi() {
        if (listaCamposApi == null) {
        	listaCamposApi = new ArrayList<>();
        }
        return listaCamposApi;
    }
    
    public void setListaCamposApi(String campos) {
		// Splits the argument on a fixed separator and appends the pieces, keeping any fields
		// already in the list; calling it twice with the same text lists each field twice.
		this.getListaCamposApi().addAll(Arrays.asList(campos.split(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))));
	}
    
    public Coluna.Builder serial(String nomeColuna, String comentario) {
        // Each column-type helper builds a column through the matching Coluna factory and
        // registers it immediately, so duplicate names and checkOut failures surface at this call.
        return addColuna(Coluna.serial(nomeColuna, comentario));
    }

    public Coluna.Builder integer(String nomeColuna, String comentario) {
        return addColuna(Coluna.integer(nomeColuna, comentario));
    }

    public Coluna.Builder smallInt(String nomeColuna, String comentario) {
        return addColuna(Coluna.smallInt(nomeColuna, comentario));
    }

    public Coluna.Builder bigInt(String nomeColuna, String comentario) {
        return addColuna(Coluna.bigInt(nomeColuna, comentario));
    }

    public Coluna.Builder varChar(String nomeColuna, String comentario, int tamanho) {
        return addColuna(Coluna.varChar(nomeColuna, comentario, tamanho));
    }

    public Coluna.Builder arrayText(String nomeColuna, String comentario) {
        return addColuna(Coluna.arrayText(nomeColuna, comentario));
    }

    public Coluna.Builder character(String nomeColuna, String comentario, int tamanho) {
        return addColuna(Coluna.character(nomeColuna, comentario, tamanho));
    }

    public Coluna.Builder numeric(String nomeColuna, String comentario, int tamanho, int decimal) {
        return addColuna(Coluna.numeric(nomeColuna, comentario, tamanho, decimal));
    }

    public Coluna.Builder numeric(String nomeColuna, String comentario, int tamanho) {
        return addColuna(Coluna.numeric(nomeColuna, comentario, tamanho));
    }

    public Coluna.Builder date(String nomeColuna, String comentario) {
        return addColuna(Coluna.date(nomeColuna, comentario));
    }

    public Coluna.Builder dateTime(String nomeColuna, String comentario) {
        return addColuna(Coluna.dateTime(nomeColuna, comentario));
    }

    public Coluna.Builder time(String nomeColuna, String comentario) {
        return addColuna(Coluna.time(nomeColuna, comentario));
    }

    public Coluna.Builder text(String nomeColuna, String comentario) {
        return addColuna(Coluna.text(nomeColuna, comentario));
    }

    public Coluna.Builder bytea(String nomeColuna, String comentario) {
        return addColuna(Coluna.bytea(nomeColuna, comentario));
    }

    public Coluna.Builder json(String nomeColuna, String comentario) {
        return addColuna(Coluna.json(nomeColuna, comentario));
    }

    public Coluna.Builder dominio(String nomeColuna, Dominio dominio, String comentario) {
        return addColuna(Coluna.dominio(nomeColuna, dominio, comentario));
    }

    public void resetar() {
        // Runs the statement from getComandoReset directly through SqlNativo.
        SqlNativo.executaComandoSql(getComandoReset());
    }

    public String getComandoReset() {
        // The statement is a fixed prefix followed by the table name.
        return ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + getNome();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Tabela)) {
            return false;
        }

        Tabela outroObjeto = (Tabela) o;

        // Identity is the name alone and is case-sensitive, so two definitions with the same name
        // are equal even when their columns differ; hashCode uses the same name to stay
        // consistent.
        return this.getNome().equals(outroObjeto.getNome());
    }

    @Override
    public int hashCode() {
        return getNome().hashCode();
    }

    @Override
    public String toString() {
        // Returning the bare name is what lets checkOut measure the table's own name when it
        // validates the table itself.
        return getNome();
    }

}
