/*
 * Flattens either a system property or a licensed feature into one record: id, origin, name, type,
 * display value and active flag. For a property, the constructor asks PropriedadeRN, per branch,
 * for the stored value and the active flag, and turns an integer-typed value into readable text.
 * For a feature, it copies the feature's own data and, unless a flag is given, asks
 * FuncionalidadeManager whether the feature is active.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;

public class PropriedadeREST {

    private long id;
    private OrigemPropriedade origem;
    private String nome;
    private String tipo;
    private String valor;
    private boolean ativa;

    public PropriedadeREST() {
    }

    public PropriedadeREST(OrigemPropriedade origem, long id, String nome, String tipo, boolean ativa) {
        this.id = id;
        this.origem = origem;
        this.nome = nome;
        this.tipo = tipo;
        this.ativa = ativa;
    }

    /**
     * A null property returns at once, leaving id 0, null origin, name, type and value, and ativa
     * false.
     */
    public PropriedadeREST(Propriedade propriedade, Filial filial) {
        if (propriedade == null) {
            return;
        }
        id = propriedade.getId();
        origem = OrigemPropriedade.PREFERENCIA;
        nome = propriedade.getNome();
        // tipo holds only the simple class name, or an empty string when the type is null.
        tipo = propriedade.getTipo() != null ? propriedade.getTipo().getSimpleName() : "";

        // Only integer-typed properties get a valor; for other types it stays null, but ativa is
        // still read below.
        if (propriedade.getTipo() != null && propriedade.getTipo().isAssignableFrom(Integer.class)) {

            Object obj = PropriedadeRN.getInstance().getPropriedadeEnum(filial,
                    propriedade.getId());

            if (obj instanceof AbstractEnum) {
                this.valor = ((AbstractEnum) obj).getDescricao();

            } else if (obj instanceof String) {
                // Property 629 is read as a StatusDAV constant, with INCLUIDO_POR_CLIENTE passed
                // as the fallback to Util.getEnumConstant, and valor is set only when a constant
                // comes back.
                if (propriedade.getId() == 629) {
                    StatusDAV constant = Util.getEnumConstant(StatusDAV.class, obj, StatusDAV.INCLUIDO_POR_CLIENTE);
                    if (constant != null) {
                        this.valor = constant.getDescricao();
                    }
                } else if (propriedade.getValorDefault() instanceof String[]) {
                    // The stored string is an index into the default String array. For example,
                    // "2" with default entry "a;b;c" gives b, because 4 ^ 5 is 1 and picks the
                    // second field; an entry without ';' is used whole. An empty string leaves
                    // valor null.
                    String[] valoresEnum = (String[]) propriedade.getValorDefault();
                    if (!((String) obj).isEmpty()) {
                        int index = Integer.parseInt((String) obj);
                        this.valor = valoresEnum[index];
                        if (this.valor.contains(";")) {
                            this.valor = valoresEnum[index].split(";")[4 ^ 5];
                        }
                    }
                } else {
                    this.valor = (String) obj;
                }
            }
        }

        // The active flag is read for every non-null property, whatever its type.
        this.ativa = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, propriedade.getId());

    }

    public PropriedadeREST(Funcionalidade funcionalidade) {
        setPropriedadeREST(funcionalidade, FuncionalidadeManager.getInstance().isAtiva(funcionalidade));
    }

    public PropriedadeREST(Funcionalidade funcionalidade, boolean ativa) {
        setPropriedadeREST(funcionalidade, ativa);
    }

    private void setPropriedadeREST(Funcionalidade funcionalidade, boolean ativa) {
        // The feature id passes through intValue before being stored as a long, so only its low 32
        // bits are kept; tipo receives the implementation class text.
        this.id = funcionalidade.getId().intValue();
        this.origem = OrigemPropriedade.FUNCIONALIDADE;
        this.nome = funcionalidade.getDescricao();
        this.tipo = funcionalidade.getClasseImplementacao();
        this.ativa = ativa;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isAtiva() {
        return ativa;
    }

    public void setAtiva(boolean ativa) {
        this.ativa = ativa;
    }

    public OrigemPropriedade getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemPropriedade origem) {
        this.origem = origem;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

}
