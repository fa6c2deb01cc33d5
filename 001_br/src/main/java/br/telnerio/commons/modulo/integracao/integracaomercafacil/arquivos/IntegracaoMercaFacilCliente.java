/*
 * Builds an outgoing integration file of customer records. geraRemessa creates an empty
 * ArquivoRemessaIntegracao, and geraRegistrosClientes loads the entities of type CLIENTE through
 * the EntidadeRN singleton. It passes them, with the stored filiais list, to
 * getListaDadosIntregracao and appends one Registro per entity it returns. The filiais list is the
 * only state, and each geraRemessa call queries again and returns a new file.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.EntidadeAuxMercaFacil;

import java.util.List;

public class IntegracaoMercaFacilCliente
		implements IntegracaoArquivoMercaFacil {

	private List<Filial> filiais;

	public IntegracaoMercaFacilCliente(List<Filial> filiaisSelecionadas) {
		// Keeps the caller's list reference as is, so changes the caller makes to that list before
		// geraRemessa affect which records are produced.
		this.filiais = filiaisSelecionadas;
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
		ArquivoRemessaIntegracao arquivo = new ArquivoRemessaIntegracao();
		this.geraRegistrosClientes(arquivo);

		return arquivo;
	}

	@Override
    public void importaArquivo() {

    }

    @Override
    public void visualizaArquivo() {

    }

    @Override
	public String getNomeArquivo() {
		return "";
	}

	//métodos auxiliares
	private void geraRegistrosClientes(ArquivoRemessaIntegracao arquivo) throws UnicoMensagemUsuarioException {
		// The CLIENTE entity list and the filiais list both feed getListaDadosIntregracao. An
		// empty result gives a file with no records. A UnicoMensagemUsuarioException from either
		// step propagates out of geraRemessa, so no partial file is returned.
		List<EntidadeAuxMercaFacil> entidades = this.getListaDadosIntregracao(filiais, EntidadeRN.getInstance().buscarEntidadesMercaFacil(TipoEntidade.CLIENTE));
		for (EntidadeAuxMercaFacil a : entidades) {
			arquivo.add(getRegistroCliente(a));
		}
	}

	private Registro getRegistroCliente(EntidadeAuxMercaFacil entidade) throws UnicoMensagemUsuarioException {
		// Fields are handed to the Registro in the fixed order of these calls, so moving, adding
		// or removing a call changes the position of every later field.
		Registro r = new Registro("", "");

		r.addComoNumero("", 0, 0, entidade.getFilial(), 20);
		r.addComoNumero("", 0, 0, entidade.getCodigo(), 20);
		r.add("", 0, 0, entidade.getClubeFidelidade(), 1);
		r.add("", 0, 0, entidade.getTipoPessoa(), 1);
		r.addComoNumero("", 0, 0, entidade.getCategoria(), 20);
		// CPF/CNPJ here and CEP further down are the only numeric fields in this record given the
		// extra true argument.
		r.addComoNumero("", 0, 0, entidade.getCnpjCpf(), 14, true);
		r.add("", 0, 0, entidade.getNome(), 100);
		r.add("", 0, 0, entidade.getNascimento(), TipoData.DD_MM_AAAA, 10);
		r.add("", 0, 0, entidade.getSexo(), 1);
		r.add("", 0, 0, entidade.getEndereco(), 100);
		r.add("", 0, 0, entidade.getNumero(), 10);
		r.add("", 0, 0, entidade.getComplemento(), 20);
		r.add("", 0, 0, entidade.getBairro(), 50);
		r.add("", 0, 0, entidade.getCidade(), 50);
		r.add("", 0, 0, entidade.getEstado(), 2);
		r.addComoNumero("", 0, 0, entidade.getCep(), 8, true);

		// A present telephone goes through Util.apenasNumeros before addComoNumero with 11. When
		// Util.stringNullOrEmpty reports null or empty, addBrancos is called with 0 instead.
		if (!Util.stringNullOrEmpty(entidade.getTelefone1())) {
			r.addComoNumero("", 0, 0, Util.apenasNumeros(entidade.getTelefone1()), 11);
		} else {
			r.addBrancos("", 0, 0, 0);
		}

		if (!Util.stringNullOrEmpty(entidade.getTelefone2())) {
			r.addComoNumero("", 0, 0, Util.apenasNumeros(entidade.getTelefone2()), 11);
		} else {
			r.addBrancos("", 0, 0, 0);
		}
		r.add("", 0, 0, entidade.getEmail(), 100);
		// The registration date is the last field and the only date call in this record given the
		// trailing false argument.
		r.add("", 0, 0, entidade.getDataCadastro(), TipoData.DD_MM_AAAA, 10, false);

		return r;
	}
}
