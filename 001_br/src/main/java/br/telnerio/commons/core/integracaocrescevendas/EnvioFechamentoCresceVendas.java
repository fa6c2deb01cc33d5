package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.EnvioDiarioCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoCresceVendas;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.pdv.regranegocio.FechamentoCresceVendasRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class EnvioFechamentoCresceVendas {

    private Map<DoubleKeyMap, List<Filial>> mapFiliais;
    private FechamentoCresceVendas fechamento;

    /**
     * Construtor da classe.
     *
     * @param mapFiliais  mapa com as filiais agrupadas pelo PDV e chave CresceVendas que irá enviar o fechamento.
     * @param fechamento Fechamento que será enviado.
     */
    public EnvioFechamentoCresceVendas(Map<DoubleKeyMap, List<Filial>> mapFiliais, FechamentoCresceVendas fechamento) {
        this.mapFiliais = mapFiliais;
        this.fechamento = fechamento;
    }

    /**
     * Faz o envio do fechamento dos PDVs das filiais informadas.
     *
     * @throws UnicoMensagemUsuarioException Lança erro caso não consiga integrar.
     */
    public void enviar() throws UnicoMensagemUsuarioException {
        for (List<Filial> filiais : mapFiliais.values()) {
            this.requisicao(filiais);
        }

        this.alterarFechamento(false, false);
    }

    /**
     * Monta e faz a requisição para o CresceVendas.
     *
     * @param filiais Filiais da requisição.
     * @throws UnicoMensagemUsuarioException Lança erro caso não consiga integrar.
     */
    private void requisicao(List<Filial> filiais) throws UnicoMensagemUsuarioException {
        ClientCresceVendas client = ClientCresceVendasFactory.getPdv(filiais.get(0));
        EnvioDiarioCresceVendas envio = this.getEnvioDiario(filiais);

        try {
            if (envio.getQuantity().compareTo(BigDecimal.ZERO) <= 0 || envio.getTotal().compareTo(BigDecimal.ZERO) <= 0) {
                return;
            }

            client.envioDiario(envio);
        } catch (UnicoServicoIndisponivelException ex) {
            throw ex;
        } catch (UnicoMensagemUsuarioException ex) {
            this.alterarFechamento(true, true);
            throw ex;
        }
    }

    /**
     * Altera o fechamento.
     *
     * @param pendente 'Pendente' valor do campo pendente a ser salvo;
     * @param error 'Erro' valor do campo erro a ser salvo.
     * @throws UnicoMensagemUsuarioException Lança erro caso o fechamento não seja alterado.
     */
    private void alterarFechamento(boolean pendente, boolean error) throws UnicoMensagemUsuarioException {
        this.fechamento.setPendente(pendente);
        this.fechamento.setErro(error);
        FechamentoCresceVendasRN.getInstance().alterar(this.fechamento, Sessao.createSessao());
    }

    /**
     * Busca as informações de envio dos PDVs.
     *
     * @param filiais Filiais que será calculado as quantidades e total.
     * @return Encapsulamento das informações.
     */
    private EnvioDiarioCresceVendas getEnvioDiario(List<Filial> filiais) {
        final EnvioDiarioCresceVendas envio = new EnvioDiarioCresceVendas();
        envio.setDate(this.fechamento.getData());
        envio.setQuantity(BigDecimal.ZERO);
        envio.setTotal(BigDecimal.ZERO);

        Sql sql = new Sql(this.getSelect(filiais));
        sql.executaQuery();
        while (sql.next()) {
            envio.setQuantity(envio.getQuantity().add(BigDecimal.ONE));
            envio.setTotal(envio.getTotal().add(sql.getBigDecimal(CsrtDFe.IiIIiiiiiiIiiI(""))));
        }

        sql.close();

        return envio;
    }

    /**
     * Busca o select para buscar os dados do envio.
     *
     * @param filiais Filiais que será calculado as quantidades e total.
     * @return Select para buscar as informações de envio dos PDVs.
     */
    private USelect getSelect(List<Filial> filiais) {
        USelect select = new USelect(Amounts.IiIIiiiiiiIiiI(""));
        select.add(new Referencia("filial"));
        select.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("data"));
        select.add(new Referencia(Amounts.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao("data", Operador.IGUAL, this.fechamento.getData()));
        select.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Condicao("filial", Operador.CONTIDO_EM, filiais.stream().map(Filial::getCodigo).toArray(String[]::new)));

        return select;
    }

}
