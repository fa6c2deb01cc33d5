package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@ExcluirFilhos(tabelas = {"entidadedependente", "contatoentidade"}, campos = {"identidade", "identidade"})
public class EntidadeDAO extends EntidadeCommonDAO {

    public Entidade buscarPorId99Food(String id) {
        return buscarPor(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, id), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
    }

    public String buscarEmailsDeSeguradoras(List<Long> idsEmpresaPermissao) {
        StringBuilder emails = new StringBuilder();
        USelect uSql = new USelect(getTabela());
        uSql.add(new Referencia(""));
        uSql.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSql.add(new Condicao("", Operador.CONTIDO_EM, idsEmpresaPermissao.toArray(new Long[]{})));

        Sql sql = new Sql(uSql);
        sql.executaQuery();
        while (sql.next()) {
            emails.append(!Util.stringNullOrEmpty(emails.toString()) ? "" : emails).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return emails.toString();
    }

    public List<Long> buscaIdsPorCodigos(List<String> codigosEmitente) {
        try {
            List<Long> ids = new ArrayList<>();
            if (!Util.listNullOrEmpty(codigosEmitente)) {
                USelect uSelect = new USelect(getTabela());
                uSelect.add(new ColunaSQL(""));
                uSelect.add(new Referencia(""));
                uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigosEmitente.toArray(new String[]{})));

                try (Sql sql = new Sql(uSelect)) {
                    sql.executaQuery();

                    while (sql.next()) {
                        ids.add(sql.getLong(""));
                    }
                }
            }

            return ids;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List<Map<String, Object>> buscarAniversariantesDoDia() {
        List<Map<String, Object>> listaAniversariantes = new ArrayList<>();

        USelect uSelect = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.FISICA.getId().intValue()));
        uSelect.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.JURIDICA.getId().intValue()));
        uSelect.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        sql.executaQuery();

        while (sql.next()) {
            Map<String, Object> aniversariantes = new TreeMap<>();

            LocalDate data = sql.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            if (data == null) {
                data = sql.getDate(TcItemServico.IiIIiiiiiiIiiI(""));
            }

            if (data.getMonthValue() == DataHoraFactory.getData().getMonthValue()
                    && data.getDayOfMonth() == DataHoraFactory.getData().getDayOfMonth()) {
                if (UnicoSistema.isWeb()) {
                    aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), false);
                }
                aniversariantes.put("", sql.getLong(""));
                aniversariantes.put("", sql.getString(""));
                aniversariantes.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                aniversariantes.put(TcItemServico.IiIIiiiiiiIiiI(""), Util.formataDataHora(data, ""));
                aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));

                String telefone = sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

                // sem dígitos no primeiro telefone, usa a coluna alternativa
                if (Util.stringNullOrEmpty(Util.apenasNumeros(telefone))) {
                    telefone = sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
                }

                aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), telefone);

                listaAniversariantes.add(aniversariantes);
            }
        }
        sql.close();

        return listaAniversariantes;

    }

    // Não usar Select com *
    public Map<Long, Map<String, Object>> buscaDadosAtuaisFornecedorCarregarCotacao(Long idFornecedor) {
        Map<Long, Map<String, Object>> retorno = new HashMap<>();

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.IGUAL, idFornecedor));

        Sql sql = new Sql(uSelect);

        sql.executaQuery();

        if (sql.next()) {
            Map<String, Object> registroFornecedor = new HashMap<>();
            registroFornecedor.put("", sql.getObject(""));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            retorno.put(sql.getLong(""), registroFornecedor);
        }

        sql.close();

        return retorno;
    }

    public List<Entidade> buscarFornecedoresDoGrupoDeFornecedor(Long idGrupo) {
        return buscarLista(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    }

    public String buscarEstadoEntidade(Long idEntidade) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Condicao("", Operador.IGUAL, idEntidade));

        Sql sql = new Sql(uSelect);
        return sql.executaValorQuery("", object -> object.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
    }

    public Long getIdAdquirentePorCodigoOperadoraConciflex(Integer codigoOperador) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoOperador.intValue()));

        Sql sql = new Sql(uSelect);
        return sql.executaValorQuery(null, resultSet -> resultSet.getLong(""));
    }

    public Entidade buscarAdquirentePorApelidoOuNome(String nomeAdquirente) {
        String nomeNormalizado = normalizarNomeAdquirente(nomeAdquirente);

        if (nomeNormalizado.isEmpty()) {
            return null;
        }

        List<Entidade> adquirentes = buscarLista(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        for (Entidade adquirente : adquirentes) {
            if (nomeNormalizado.equals(normalizarNomeAdquirente(adquirente.getApelidoAdquirente()))) {
                return adquirente;
            }
        }

        for (Entidade adquirente : adquirentes) {
            if (nomeNormalizado.equals(normalizarNomeAdquirente(adquirente.getNome()))
                    || nomeNormalizado.equals(normalizarNomeAdquirente(adquirente.getRazaoSocial()))) {
                return adquirente;
            }
        }

        Entidade parcial = null;

        // correspondência parcial: só vale se apontar para uma única entidade
        for (Entidade adquirente : adquirentes) {
            String nomePessoa = normalizarNomeAdquirente(adquirente.getNome());
            String razaoSocial = normalizarNomeAdquirente(adquirente.getRazaoSocial());

            boolean contem = (!nomePessoa.isEmpty()
                    && (nomePessoa.contains(nomeNormalizado) || nomeNormalizado.contains(nomePessoa)))
                    || (!razaoSocial.isEmpty()
                    && (razaoSocial.contains(nomeNormalizado) || nomeNormalizado.contains(razaoSocial)));

            if (contem) {
                if (parcial == null || parcial.getId().equals(adquirente.getId())) {
                    parcial = adquirente;
                } else {
                    return null;
                }
            }
        }

        return parcial;
    }

    private String normalizarNomeAdquirente(String nomeAdquirente) {
        if (nomeAdquirente == null) {
            return "";
        }

        return nomeAdquirente.toLowerCase().replaceAll(TcItemServico.IiIIiiiiiiIiiI(""), "");
    }
}
