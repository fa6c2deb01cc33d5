/*
 * Data access for default narration audio records. It queries by voice alone, or by message plus
 * voice, through the inherited buscarLista and buscarPor helpers. Each query compares the voice's
 * numeric id for equality. The ordering and column names come from helper calls.
 */
package br.telnerio.commons.modulo.narracao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.NarracaoAudioPadrao;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;

import java.util.Collections;
import java.util.List;

import evdemex.InicializacaoPDVUtil;

public class NarracaoAudioPadraoDAO extends AbstractDAO<NarracaoAudioPadrao> {

    /**
     * Returns every record of one voice, sorted by a single column. voz must not be null, because
     * its id is unboxed with intValue().
     */
    public List<NarracaoAudioPadrao> buscarListaPorVoz(VozNarracao voz) {
        return buscarLista(Collections.singletonList(new Ordem(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""))),
                new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, voz.getId().intValue()));
    }

    /**
     * Both conditions must hold. idMensagem and voz must be non-null, since intValue() is called
     * on each.
     */
    public NarracaoAudioPadrao buscarPorMensagem(Integer idMensagem, VozNarracao voz) {
        return buscarPor(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMensagem.intValue()),
                new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, voz.getId().intValue()));
    }
}
