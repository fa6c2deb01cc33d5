package br.telnerio.commons.modulo.producao.dao;

import java.util.List;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMotivoParada;

public class ProducaoMotivoParadaDAO extends AbstractDAO<ProducaoMotivoParada> {

    @Override
    public String getTabela() {
        return "producaomotivoparada";
    }

    /** Stop reasons in description order; the register has no inactive flag, so all of them count. */
    public List<ProducaoMotivoParada> buscarMotivosParadaAtivos() {
        return buscarLista(new Ordem("descricao"));
    }
}
