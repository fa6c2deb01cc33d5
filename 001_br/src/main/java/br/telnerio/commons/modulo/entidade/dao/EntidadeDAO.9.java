package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.StatusEnvioCpfToken;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SexoScanntech;
import br.telnerio.commons.domain.pojo.vendas.PromocaoEntidade;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClienteScanntechDTO;
import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;
import lombok.SneakyThrows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@ExcluirFilhos(tabelas = {"entidadedependente", "contatoentidade"}, campos = {"identidade", "identidade"})
public class EntidadeDAO extends EntidadeCommonDAO {

    /**
     * Traz todos os clientes passados para processar para o envio de dados do cliente para o scanntech
     */
    @SneakyThrows
    public List<ClienteScanntechDTO> buscarListaClientesEnvioScanntech(Filial filial, boolean reprocessando, int pagina) {
        List<ClienteScanntechDTO> listaDTO = new ArrayList<>();

        int limiteProcessamentoCrm = ProcessamentoScanntechRN.getInstance().getLimiteProcessamentoCrm();

        USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

        if (reprocessando) {
            limiteProcessamentoCrm = 1;

            select.add(new Condicao(
                    TcItemServico.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL,
                    StatusEnvioCpfToken.PENDENTE_ATUALIZACAO.getId().intValue()
            ));
        } else {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(
                    TcItemServico.IiIIiiiiiiIiiI(""),
                    Operador.NAO_CONTIDO_EM,
                    new Integer[]{
                            StatusEnvioCpfToken.ENVIADO.getId(),
                            StatusEnvioCpfToken.PENDENTE_ATUALIZACAO.getId()
                    }
            ));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        select.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.setLimit(limiteProcessamentoCrm);

        if (pagina > 0) {
            select.setOffset(pagina);
        }

        try (Sql sql = new Sql(select)) {
            List<String> cpfsValidados = new ArrayList<>();
            sql.executaQuery();
            while (sql.next()) {

                String cpf = sql.getString("");

                if (!cpfsValidados.contains(cpf)) {
                    cpfsValidados.add(cpf);

                    SexoScanntech sexo = EnumUtils.getPorId(SexoScanntech.class,
                            sql.getInt(TcItemServico.IiIIiiiiiiIiiI("")),
                            SexoScanntech.INDEFINIDO);
    
                    LocalDate dataNascimento = sql.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    
                    if (dataNascimento == null) {
                        dataNascimento = DataHoraFactory.getData();
                    }
    
                    String cepCliente = sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
    
                    if (Util.stringNullOrEmpty(Util.apenasNumeros(cepCliente))) {
                        cepCliente = filial.getCep();
                    }

                    Long idCliente = sql.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    
                    ClienteScanntechDTO dto = new ClienteScanntechDTO(idCliente, cpf, cepCliente, sexo.getValorApi(), dataNascimento);
                    dto.setCpf(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                    listaDTO.add(dto);
                }
            }
        }

        return listaDTO;
    }

    @SneakyThrows
    public List<PromocaoEntidade> buscarListaPorIdPromocaoScanntech(Long idPromocao) {

        List<PromocaoEntidade> lista = new ArrayList<>();

        USelect sb = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        sb.add(new ColunaSQL(""));
        sb.add(new ColunaSQL(""));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new Referencia("", TcItemServico.IiIIiiiiiiIiiI(""),
                ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        sb.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

        try (Sql sql = new Sql(sb)) {
            sql.executaQuery();

            while (sql.next()) {

                PromocaoEntidade pe = new PromocaoEntidade();
                pe.setIdEntidade(sql.getLong(""));
                pe.setCodigoCliente(sql.getString(""));
                pe.setNome(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                pe.setCnpjCpf(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                pe.setTokenCpf(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                pe.setGrupoClienteScanntech(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

                lista.add(pe);
            }

        }

        return lista;
    }

    @SneakyThrows
    public List<ClienteREST> buscarListaClientesMobile(Integer limit, Integer offset, Sessao sessao) {
        USelect sb = new USelect(getTabela());
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new Referencia(new Coalesce(TcItemServico.IiIIiiiiiiIiiI(""), ""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        sb.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sb = cabecalhoClientesMobile(sb);
        sb.add(new Ordem(""));

        if (limit != null) {
            sb.setLimit(limit);
        }
        if (offset!= null) {
            sb.setOffset(offset);
        }

        try (Sql sql = new Sql(sb)) {
            List<ClienteREST> listaCliente = sql.executaQuery(resultSet -> getClienteREST(resultSet, sessao));
            return listaCliente;
        }
    }

    public static String removeMascara(String texto) {
        texto = texto == null ? "" : texto;
        return texto.replaceFirst(
    		"",
    		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"");

    }

    @SneakyThrows
    public List<Long> buscarIdsPorIdLoteTokenizacao(String idLote) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(
                TcItemServico.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                idLote
        ));


        try (Sql sql = new Sql(select)) {
            return sql.executaQuery(resultSet -> resultSet.getLong(""));
        }
    }

    public List<Map<String, Object>> buscarListaRazaoSocialPorCnpjs(String[] cnpjs) {
        return buscarListaValores(Arrays.asList(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		TcItemServico.IiIIiiiiiiIiiI("")
        ),
       	new Ordem(
       		ValoresCbsIPM.IiIIiiiiiiIiiI("")),
       	new Condicao(
       		TcItemServico.IiIIiiiiiiIiiI(""),
       		Operador.CONTIDO_EM,
       		(Object[]) cnpjs));
    }

}
