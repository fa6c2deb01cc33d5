package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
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
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeCondicaoPagamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoEntregaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.Estados;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ExcluirFilhos(tabelas = { "entidadedependente", "contatoentidade" }, campos = { "identidade", "identidade" })
public class EntidadeDAO extends EntidadeCommonDAO {

	public List<ClienteREST> buscarListaClientesPorVendedorMobile(final Long idVendedor, final Integer limite, final Integer offset, final Sessao sessao) {
		try {
			final var select = cabecalhoClientesMobile(new USelect(getTabela()));
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
			select.add(new Referencia(new Coalesce(TcItemServico.IiIIiiiiiiIiiI(""), ""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Ordem(""));
			if (limite != null) {
				select.setLimit(limite);
			}
			if (offset != null) {
				select.setOffset(offset);
			}

			try (final var sql = new Sql(select)) {
				return sql.executaQuery(consulta -> getClienteREST(consulta, sessao));
			}
		} catch (Throwable e) {
			// rethrows checked exceptions without declaring them
			throw rethrow$(e);
		}
	}

	@NotNull
	private static ClienteREST getClienteREST(final Sql consulta, final Sessao sessao) {
		final var c = new ClienteREST();
		c.setContato(getContatoClienteRest(consulta));
		c.setEndereco(getEnderecoClienteRest(consulta));
		c.setEnderecoEntrega(getEnderecoEntregaRest(consulta));
		c.setEnderecoCobranca(getEnderecoCobrancaREST(consulta));

		c.setIdRepresentada(consulta.getLong(""));
		c.setCodigoRepresentada(consulta.getString(""));
		c.setNomeFantasia(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setRazaoSocial(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCnpj(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setCpf(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setInscricaoEstadual(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setRegistroGeral(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setNascimento(consulta.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setInativo(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == (2 ^ 3));
		c.setLimiteCredito(consulta.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setLimiteCreditoEspecial(consulta.getBigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setPautaPrecoPreferencial((Integer) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTipoDocumentoPreferencial((Long) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCondicaoPagamentoPreferencial((Long) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTransportadoraPreferencial((Long) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setTipoFretePreferencial((Integer) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setDataAlteracaoRepresentada(consulta.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setObservacao(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTipoPessoa(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == (3 & 5) ? TipoPessoa.JURIDICA : TipoPessoa.FISICA);
		c.setVlMaxGerarFlex(consulta.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setLiberarClienteComAtraso(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == 3 >> 1);
		c.setCodigoRota((String) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setDsRota((String) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCodigoRegiao((String) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setNomeRegiao((String) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setValorRegiao(consulta.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setFornecedor(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCliente(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTransportadora(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setRepresentante(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTecnico(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setComprador(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setFabricante(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setMotorista(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setPortador(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setEntregador(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setCreditoRestrito(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setIdCategoriaCliente(consulta.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
		var configuracaoLimiteCredito = new ConfiguracaoLimiteCredito(sessao.getFilial());
		var limiteCredito = EntidadeCommonRN.getInstance().buscaLimiteCredito(consulta.getLong(""), null, null, null, configuracaoLimiteCredito);

		var permiteVender = 5 >> 2;
		try {
			EntidadeRN.getInstance().permiteVender(sessao, consulta.getLong(""), true, true);
		} catch (UnicoMensagemUsuarioException ex) {
			permiteVender = 5 >> 3;
		}
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x46df & 0x3bf2)) {
			for (EntidadeCondicaoPagamento condicao : EntidadeCondicaoPagamentoRN.getInstance().buscarListaPorEntidade(consulta.getLong(""))) {
				c.getCondicoes().add(condicao.getIdCondicaoPagamento());
			}
		}
		c.setEntidadeDescontos(EntidadeDescontoRN.getInstance().buscarListaPorIdCliente(consulta.getLong("")));
		c.setLimiteCreditoEspecial(limiteCredito.getLimiteCredito());
		c.setLimiteCreditoDisponivel(limiteCredito.getLimiteCreditoDisponivel());
		c.setPermiteVender(permiteVender != 0);
		return c;
	}

	private static EnderecoCobrancaREST getEnderecoCobrancaREST(final Sql consulta) {
		final var endereco = new EnderecoCobrancaREST();
		endereco.setIdCliente(consulta.getLong(""));
		endereco.setNome(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setBairro(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setCep(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setComplemento(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setEndereco(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setEstado(Estados.getEstado(consulta.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		endereco.setMunicipio(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setNumero(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		return endereco;
	}

	private static EnderecoEntregaREST getEnderecoEntregaRest(final Sql consulta) {
		final var endereco = new EnderecoEntregaREST();
		endereco.setIdCliente(consulta.getLong(""));
		endereco.setNome(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setBairro(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setCep(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setComplemento(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setEndereco(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setEstado(Estados.getEstado(consulta.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		endereco.setMunicipio(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setNumero(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		return endereco;
	}

}
