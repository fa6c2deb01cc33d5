package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.nfe.NotificacaoNotaFiscalCliente;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unico.importacao.TabelaEntidade;

@ExcluirFilhos(tabelas = { "entidadedependente", "contatoentidade" }, campos = { "identidade", "identidade" })
public class EntidadeDAO extends EntidadeCommonDAO {
   
	public boolean cnpjCpfExisteUniplusShop(String cnpjCpf) {
        USelect select = new USelect(this.getTabela())
        		.add(new ColunaSQL("")).add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")))
        		.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""))).add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, CPFCNPJ.formataCpfCnpj(cnpjCpf)))
        		.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean existe = sql.next();
        sql.close();
        return existe;
    }
    
	public Entidade buscarPorCodigoVendedorMercos(String codigo) {
        return this.buscarPor(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo)); //$NON-NLS-1$
    }

    public Entidade buscarPorEmail(String email) {
        return buscarPorEmail(email, null);
    }

    public Entidade buscarPorEmail(String email, TipoEntidade tipoEntidade) {
        List<Condicao> condicoes = new ArrayList<Condicao>();

        condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, email)); //$NON-NLS-1$

        if (tipoEntidade != null && tipoEntidade.getId() >= 0)
            condicoes.add(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        return this.buscarPor(condicoes.toArray(new Condicao[0]));
    }

    public Entidade buscarPorEmailUniplusShop(String email) {
        return this.buscarPor(
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, email), //$NON-NLS-1$
        		new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()) //$NON-NLS-1$
        );
    }
    
    public Entidade buscarPorChaveUniplusShop(String chave) {
        return this.buscarPor(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)); //$NON-NLS-1$
    }
    
    public Long getIdPorChaveUniplusShop(String chave) {    	
    	Long idEntidade = null;
    	
    	if (Util.stringNullOrEmpty(chave))
    		return null;
    	
		Sql sql = new Sql(new USelect(this.getTabela())
				.add(new ColunaSQL("")).add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")))
				.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave))
		);
		
		sql.executaQuery();
		
		if (sql.next())		
			idEntidade = sql.getLong("");

		sql.close();
		
		return idEntidade;
		
    }

    public List<Entidade> buscarListaClienteComExtra1() {
        return this.buscarLista(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""), //$NON-NLS-1$ //$NON-NLS-2$
        		new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL) //$NON-NLS-1$
        );
    }
    
    public List<TabelaEntidade> buscarEntidadesShop(long idInicial, boolean apenasAtivos) {
       
        List<Condicao> condicoes = new ArrayList<Condicao>(Arrays.asList( 
        		new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, Long.valueOf(idInicial)), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()) //$NON-NLS-1$
             ));

        
        if (apenasAtivos) {
        	condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())); //$NON-NLS-1$
        }


                
        List<Entidade> entidades = this.buscarLista(condicoes.toArray(new Condicao[0]));
        
        return entidades.stream().map(entidade -> {
            Endereco enderecoEntrega = entidade.getEnderecoEntrega();
            Endereco enderecoCobranca = entidade.getEnderecoCobranca();
            
            TabelaEntidade item = new TabelaEntidade();
            item.setCodigo(entidade.getCodigo());
            item.setNome(entidade.getNome());
            item.setRazaoSocial(entidade.getRazaoSocial());
            item.setCnpjCpf(entidade.getCnpjCpf());
            item.setInscricaoEstadual(entidade.getInscricaoEstadual());
            item.setRg(entidade.getRg());
            item.setEndereco(entidade.getEndereco().getEndereco());
            item.setNumeroEndereco(entidade.getEndereco().getNumero());
            item.setComplemento(entidade.getEndereco().getComplemento());
            item.setBairro(entidade.getEndereco().getBairro());
            item.setCep(entidade.getEndereco().getCep());
            item.setTelefone(entidade.getTelefone());
            item.setCelular(entidade.getCelular());
            item.setFax(entidade.getFax());
            item.setEmail(entidade.getEmail());
            item.setDataNascimento(entidade.getNascimento());
            item.setLimiteCredito(entidade.getLimiteCredito());
            item.setNomeContato(entidade.getContato().getNome());
            item.setEstadoCivil(entidade.getEstadoCivil().getId());
            item.setConjuge(entidade.getConjuge());
            item.setPai(entidade.getPai());
            item.setMae(entidade.getMae());
            item.setProfissao(entidade.getProfissao());
            item.setRenda(entidade.getRenda());
            item.setTipo("");
            item.setObservacao(entidade.getObservacao());

            Cidade cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
            item.setCidade((cidade != null) ? cidade.getNome() : null);

            Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
            item.setEstado((estado != null) ? estado.getCodigo() : null);

            item.setContatoEntrega(entidade.getContatoEntrega().getNome());

            if (enderecoEntrega != null && !Util.stringNullOrEmpty(enderecoEntrega.getEndereco())) {

                item.setCepEntrega(enderecoEntrega.getCep());

                estado = EstadoRN.getInstance().buscarPorId(enderecoEntrega.getIdEstado());
                item.setEstadoEntrega((estado != null) ? estado.getCodigo() : null);

                cidade = CidadeRN.getInstance().buscarPorId(enderecoEntrega.getIdCidade());
                item.setCidadeEntrega((cidade != null) ? cidade.getNome() : null);

                item.setEnderecoEntrega(enderecoEntrega.getEndereco());
                item.setNumeroEntrega(enderecoEntrega.getNumero());
                item.setComplementoEntrega(enderecoEntrega.getComplemento());
                item.setBairroEntrega(enderecoEntrega.getBairro());
            }
            item.setTelefoneEntrega(entidade.getContatoEntrega().getTelefone());
            item.setCelularEntrega(entidade.getContatoEntrega().getCelular());
            item.setEmailEntrega(entidade.getContatoEntrega().getEmail());
            item.setInativo(entidade.isInativo() ? EnumSimNao.SIM.getId() : EnumSimNao.NAO.getId());
            item.setContatoCobranca(entidade.getContatoCobranca().getNome());

            if (enderecoCobranca != null && !Util.stringNullOrEmpty(enderecoCobranca.getEndereco())) {

                item.setCepCobranca(enderecoCobranca.getCep());

                estado = EstadoRN.getInstance().buscarPorId(enderecoCobranca.getIdEstado());
                item.setEstadoCobranca((estado != null) ? estado.getCodigo() : null);

                cidade = CidadeRN.getInstance().buscarPorId(enderecoCobranca.getIdCidade());
                item.setCidadeCobranca((cidade != null) ? cidade.getNome() : null);

                item.setEnderecoCobranca(enderecoCobranca.getEndereco());
                item.setNumeroCobranca(enderecoCobranca.getNumero());
                item.setComplementoCobranca(enderecoCobranca.getComplemento());
                item.setBairroCobranca(enderecoCobranca.getBairro());
            }
            return item;
        }).collect(Collectors.toList());        
    }
    
    public Map<Long, NotificacaoNotaFiscalCliente> getDadosNotificacaoWeb(List<Long> idsEntidades, TipoEmailEntidade tipoEmail) {
   	 
	   	USelect sql = new USelect(getTabela())
	   			.add(new ColunaSQL(""))
	   	   		.add(getColunaEmail(tipoEmail)) 
	   	   		.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")))
	   			.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")))
	   			.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")))
	   			.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")))
	        	.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")))
	       		.add(new Condicao("", Operador.CONTIDO_EM, idsEntidades.toArray(new Long[0])));
		
		Sql _sql = new Sql(sql);
		_sql.executaQuery();
		
		Map<Long, NotificacaoNotaFiscalCliente> mapDados = new HashMap<>();
		
		String email = null;
	   
		while (_sql.next()) {
			NotificacaoNotaFiscalCliente dados = new NotificacaoNotaFiscalCliente();
			dados.setNomeCliente(_sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			
			email = _sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			
			if (Util.stringNullOrEmpty(email))
				email = _sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
			
			dados.setEmailEnvio(email);
			
			String fone = _sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			if (Util.stringNullOrEmpty(fone)) {
				fone = _sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
			}
			dados.setFoneEnvio(fone);
			dados.setEmailCC(_sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			mapDados.put(_sql.getLong(""), dados);
		}
				
		_sql.close();
		
		return mapDados;
    }
    
    private ColunaSQL getColunaEmail(TipoEmailEntidade tipoEmailEntidade){
    	
    	switch (tipoEmailEntidade) {
		case CONTATO:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case COBRANCA:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case ENTREGA:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case ENTIDADE:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case FINANCEIRO:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case SA1:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		default:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""));
		}		
	}
    
    @Override
    public boolean codigoEntidadeContemAlfanumerico() {
        USelect select = new USelect(this.getTabela())
        		.add(new ColunaSQL(Funcao.IS_NUMBER, "", ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")))
        		.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())); //$NON-NLS-1$
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean existe = sql.next();
        sql.close();
        return existe;
    }
    public Entidade buscarPorIdAnotaAI(String idAnotaAI) {
        return this.buscarPor(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAnotaAI), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1) //$NON-NLS-1$
        );
    }
}
