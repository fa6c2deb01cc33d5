/*
 * Holds one Relatorio record: id, codigo, descricao, a LocalizacaoRelatorio and the report content
 * as a byte array. It also carries @BDTransient lists of RelatorioParametro entries and predefined
 * parameter names. All accessors are plain except those for the byte array, which copy it on the
 * way in and out.
 */
package br.telnerio.commons.domain.pojo.relatorio;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.LocalizacaoRelatorio;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "serial" })
public class Relatorio extends AbstractPojo implements Serializable {

    //@formatter:off
    public static final long                 serialVersionUID     = 1L;
    private Long                             id;
    private Long                             codigo;
    private String                           descricao;
    private LocalizacaoRelatorio             localizacao;
    // The stored array is not shared with callers. Both setBytesRelatorio and getBytesRelatorio
    // clone it, so changing an array after passing it in or reading it out leaves this object's
    // copy unchanged. Null passes through as null.
    private byte[]                           bytesRelatorio;
    @BDTransient
    private List<RelatorioParametro>         parametros;
    @BDTransient
    private List<String>                     parametrosPreDefinidos;
    //@formatter:on

    @Override
    public Long getId() {

        return id;
    }

    @Override
    public void setId(Long id) {

        this.id = id;
    }

    @Override
    public Long getCodigo() {

        return codigo;
    }

    public void setCodigo(Long codigo) {

        this.codigo = codigo;
    }

    public String getDescricao() {

        return descricao;
    }

    public void setDescricao(String descricao) {

        this.descricao = descricao;
    }

    public byte[] getBytesRelatorio() {

        // Each call allocates a full copy, so repeated reads of a large report each cost one array
        // copy.
        return bytesRelatorio != null ? bytesRelatorio.clone() : null;
    }

    public void setBytesRelatorio(byte[] bytesRelatorio) {

        this.bytesRelatorio = bytesRelatorio != null ? bytesRelatorio.clone() : null;
    }

    public List<RelatorioParametro> getParametros() {

        return parametros;
    }

    public LocalizacaoRelatorio getLocalizacao() {

        return localizacao;
    }

    public void setLocalizacao(LocalizacaoRelatorio localizacao) {

        this.localizacao = localizacao;
    }

    public void setParametros(List<RelatorioParametro> parametros) {

        this.parametros = parametros;
    }

}
