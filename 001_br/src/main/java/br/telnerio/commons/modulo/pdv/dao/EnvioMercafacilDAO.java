package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;

import java.util.List;

public class EnvioMercafacilDAO extends AbstractDAO<EnvioMercafacil> {

    @Override
    public String getTabela() {
        return "enviomercafacil";
    }

    public EnvioMercafacil buscarPorEndPoint(Long idOperacao, EndPointMercafacil endPoint) {
        return buscarPor(new Condicao("idoperacao", Operador.IGUAL, idOperacao),
                new Condicao("endpoint", Operador.IGUAL, endPoint.getId()));
    }

    public List<EnvioMercafacil> buscarListaPorIdOperacao(Long idOperacao) {
        return buscarLista(new Condicao("idoperacao", Operador.IGUAL, idOperacao));
    }
}
