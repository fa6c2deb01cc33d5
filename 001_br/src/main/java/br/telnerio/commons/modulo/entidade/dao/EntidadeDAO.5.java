package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.Sexo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.EntidadeAuxMercaFacil;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.Estados;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@ExcluirFilhos(tabelas = { "entidadedependente", "contatoentidade"}, campos = { "identidade", "identidade"})

public class EntidadeDAO extends EntidadeCommonDAO {

	private static EnderecoClienteREST getEnderecoClienteRest(Sql sql) {

		EnderecoClienteREST enderecoMobile = new EnderecoClienteREST();
		
		enderecoMobile.setIdCliente(sql.getLong(""));
		enderecoMobile.setBairro(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		enderecoMobile.setCep(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		enderecoMobile.setComplemento(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		enderecoMobile.setEndereco(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		
		String sigla = sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		
		enderecoMobile.setEstado(Estados.getEstado(sigla));
		enderecoMobile.setMunicipio(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		enderecoMobile.setNumero(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	 
		return enderecoMobile;
	
	}


	private static ContatoClienteREST getContatoClienteRest(Sql s) {

		ContatoClienteREST contatoClienteMobile = new ContatoClienteREST();
		
		contatoClienteMobile.setIdCliente(s.getLong(""));
		contatoClienteMobile.setCelular(removeMascara(s.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		contatoClienteMobile.setEmail(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		contatoClienteMobile.setFax(removeMascara(s.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		contatoClienteMobile.setTelefone(removeMascara(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))));
		
		return contatoClienteMobile;
	}


	public List<MapResultSet> buscarListaPorTipoEntidadeMobile(TipoEntidade entidade, Integer limit, Integer offset, boolean btiMobile) {
		Condicao condicao = null;

	
		switch (entidade) {
			case NULL:
				break;
			case CLIENTE:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case FUNCIONARIO:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case MOTORISTA:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case CONSUMIDOR:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case OPERADORA:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case PRODUTOR:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case TRANSPORTADORA:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case EXECUTOR:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			default:
				break;

		}

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

		USelect selectCliente = cabecalhoClientesMobile(select);

		selectCliente.add(condicao);
		
		if(btiMobile) {
			selectCliente.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}

		selectCliente.add(new Ordem(""));

		if (limit != null) {
			selectCliente.setLimit(limit);
		}
		if (offset != null) {
			selectCliente.setOffset(offset);
		}

		return transformarSqlParaListaMap(selectCliente);
	}


	public List<EntidadeAuxMercaFacil> buscarEntidadesMercaFacil(TipoEntidade tipoEntidade) {
		
		List<EntidadeAuxMercaFacil> clientes = new ArrayList<EntidadeAuxMercaFacil>();;
		
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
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
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(tipoEntidade.getCampo(), tipoEntidade.getCampo()));
		select.add(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		
		Sql s = new Sql(select);
	    s.executaQuery();

	    while(s.next()) {
	    	
	    	EntidadeAuxMercaFacil cliMerc = new EntidadeAuxMercaFacil();
			
	    	cliMerc.setCodigo(s.getString(""));
	    	
	        LocalDate data = DataHoraFactory.of(1916, 1, 1);
	    	TipoPessoa tipoPessoa = EnumUtils.getPorId(TipoPessoa.class, s.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	
			if(tipoPessoa.equals(TipoPessoa.FISICA)) {
				data = s.getDate(TcItemServico.IiIIiiiiiiIiiI(""));
			}else {
				data = s.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			}
				
	    	cliMerc.setTipoPessoa(tipoPessoa.equals(TipoPessoa.FISICA) ? "" : "");
			cliMerc.setCategoria("");
			cliMerc.setCnpjCpf(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setNome(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setNascimento(data);
			String sexo = TcItemServico.IiIIiiiiiiIiiI("");
			if(EnumUtils.getPorId(Sexo.class, s.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).equals(Sexo.FEMININO)) {
				sexo = "";
			}
			cliMerc.setSexo(sexo);
			cliMerc.setEndereco(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setNumero(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setComplemento(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setBairro(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setCidade(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setEstado(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setCep(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setTelefone1(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setTelefone2(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setEmail(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setDataCadastro(s.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setContato(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setClubeFidelidade(EnumUtils.getPorId(EnumSimNao.class, s.getInt(TcItemServico.IiIIiiiiiiIiiI(""))).getValorString());
			
			clientes.add(cliMerc);
	    }
	    
		s.close();
		
		return clientes;
	}


	public Entidade getClienteResumidoPorId(Long idEntidade) {
		
		Entidade cliente = null;
		
		USelect select = new USelect( getTabela() );
		select.add(  new ColunaSQL( "" ) );
		select.add(  new ColunaSQL( "" ) );
		select.add(  new ColunaSQL( ValoresCbsIPM.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( TcItemServico.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( ValoresCbsIPM.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( TcItemServico.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( ValoresCbsIPM.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( TcItemServico.IiIIiiiiiiIiiI("") ) );
		
		select.add( new Condicao( "",Operador.IGUAL, idEntidade) );

	     Sql s = new Sql(select);
	    s.executaQuery();

	    if(s.next()) {
	    
	    	cliente = new Entidade();
	    	cliente.setId(s.getLong(""));
	    	cliente.setCodigo(s.getString(""));
	    	cliente.setNome(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	cliente.setCnpjCpf(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
	    	cliente.setNascimento(s.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	cliente.setInativo(1 == s.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
	    	
	    	Endereco endereco = new Endereco();
	    	endereco.setEndereco(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	endereco.setNumero(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
	    	
	    	cliente.setEndereco(endereco);
	    	
	    	
	    }
	    s.close();
		
		return cliente;
	}
}
