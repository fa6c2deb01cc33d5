/*
 * Builds an outgoing integration file with one branch record per Filial in the given list, in list
 * order. geraRemessa creates the file, geraRegistroFilial loops over the branches, and
 * getRegistroFilial lays out each record from the branch's code, name, CNPJ, address, phone,
 * e-mail and responsible person. The phone section always takes two entries whichever case
 * applies, so every record has the same sequence of fields. importaArquivo and visualizaArquivo do
 * nothing.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class IntegracaoMercaFacilFilial implements IntegracaoArquivo {

	/**
	 * Branches to export; they are only read, never modified.
	 */
	private List<Filial> listaFiliais;

	public IntegracaoMercaFacilFilial(List<Filial> listaFiliais)
	{
		this.listaFiliais = listaFiliais;
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException
	{
		ArquivoRemessaIntegracao arquivo = new ArquivoRemessaIntegracao();
		this.geraRegistroFilial(arquivo);
		return arquivo;
	}

	@Override
	public void importaArquivo()
	{

	}

	@Override
	public void visualizaArquivo()
	{

	}

	@Override
	public String getNomeArquivo()
	{
		return ConversorRecebimento.IiIIiiiiiiIiiI("");
	}

	private void geraRegistroFilial(ArquivoRemessaIntegracao arquivo) throws UnicoMensagemUsuarioException
	{
		// An empty list gives a file with no records.
		for (Filial filial : listaFiliais)
			arquivo.add(getRegistroFilial(filial));
	}

	private Registro getRegistroFilial(Filial filial) throws UnicoMensagemUsuarioException
	{
		Registro registro = new Registro(Customer.IiIIiiiiiiIiiI(""), "");

		registro.addComoNumero(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, filial.getCodigo(), 0x15 & 0x7e);
		registro.add(Customer.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, filial.getNome(), 0x66 & 0x7d);
		// CNPJ, and later CEP, go through the addComoNumero overload that takes a trailing
		// boolean, unlike the branch code above.
		registro.addComoNumero(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, filial.getCnpj(), 0x3e & 0x4f, (4 ^ 5) != 0);
		registro.add(Customer.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, filial.getEndereco(), 0x64 & 0x7f);
		registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, filial.getNumero(), 0x3f & 0x4a);
		registro.add(Customer.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, filial.getComplemento(), 0x16 & 0x7d);
		registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, filial.getBairro(), 0x36 & 0x7b);
		registro.add(Customer.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, filial.getCidade(), 0x7f & 0x32);
		registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, filial.getEstado(), -(-2));
		registro.addComoNumero(Customer.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, filial.getCep(), 0x4c & 0x3b, (3 & 5) != 0);
		// A non-empty phone goes into one of two slots chosen by its type, and the other slot gets
		// blanks; with no phone both slots are blank. Two entries in every case keep the e-mail
		// and responsible fields in the same place.
		if (!Util.stringNullOrEmpty(filial.getTelefone()))
		{
			// Only the TELEFONE type uses the first slot, and any other type uses the second;
			// getTipoTelefone must be non-null whenever a phone is present, or getId throws.
			if (TipoTelefone.TELEFONE.getId().equals(filial.getTipoTelefone().getId()))
			{
				registro.addComoNumero(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, Util.apenasNumeros(filial.getTelefone()), 0x2b & 0x5f, -(-1) != 0);
				// Blank second slot so the record still has both phone entries.
				registro.addBrancos(Customer.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, 5 >> 3);
			}
			else
			{
				registro.addComoNumero(Customer.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, Util.apenasNumeros(filial.getTelefone()), 0x5e & 0x2d, (4 ^ 5) != 0);
				// Blank entry written after the second slot, keeping the count at two.
				registro.addBrancos(Customer.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, 3 >> 2);
			}
		}
		else
		{
			// No phone: both slots are filled with blanks.
			registro.addBrancos(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, 3 & 4);
			registro.addBrancos(Customer.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, 3 >> 2);
		}

		registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, filial.getEmail(), 0x7e & 0x65);
		// The responsible person is the last field and goes through addSemSeparador rather than
		// add.
		registro.addSemSeparador(Customer.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, filial.getResponsavel(), 0x6e & 0x75);

		return registro;
	}
}
