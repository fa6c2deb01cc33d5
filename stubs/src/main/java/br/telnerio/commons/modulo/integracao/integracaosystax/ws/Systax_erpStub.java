// Stand-in for the generated Axis2 SOAP client (Systax_erpStub) of the outside Systax tax service: its WSDL is not in
// the tree, so this holds only what the project uses. The operation contacts nothing and fails with an AxisFault.
// Element names follow the operation/type names; the namespace of the outside WSDL is not known here.
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

public class Systax_erpStub extends SystaxStubBase {

	public Systax_erpStub() throws AxisFault {
		// As in CadastroStub, this builds a bare ServiceClient with no endpoint or operations.
		_serviceClient = new ServiceClient();
	}

	public String systax_erp(Systax_erp systax_erp) throws AxisFault {
		// Always throws AxisFault without sending anything. A generated Axis2 client would make
		// the SOAP call and return its answer.
		throw new AxisFault("Servico Systax nao acessivel neste ambiente (systax_erp)");
	}

	public static class Systax_erp extends Mensagem {

		public static final QName MY_QNAME = new QName("systax_erp");

		private String username;
		private String senha;
		private String id_cenario;
		private String codigo_produto;
		private int paginacao;
		private int lista_descricao;
		private String ponteiro_atualizacao;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getSenha() {
			return senha;
		}

		public void setSenha(String senha) {
			this.senha = senha;
		}

		public String getId_cenario() {
			return id_cenario;
		}

		public void setId_cenario(String id_cenario) {
			this.id_cenario = id_cenario;
		}

		public String getCodigo_produto() {
			return codigo_produto;
		}

		public void setCodigo_produto(String codigo_produto) {
			this.codigo_produto = codigo_produto;
		}

		public int getPaginacao() {
			return paginacao;
		}

		public void setPaginacao(int paginacao) {
			this.paginacao = paginacao;
		}

		public int getLista_descricao() {
			return lista_descricao;
		}

		public void setLista_descricao(int lista_descricao) {
			this.lista_descricao = lista_descricao;
		}

		public String getPonteiro_atualizacao() {
			return ponteiro_atualizacao;
		}

		public void setPonteiro_atualizacao(String ponteiro_atualizacao) {
			this.ponteiro_atualizacao = ponteiro_atualizacao;
		}

		@Override
		void escreverCampos(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
			campo(xmlWriter, "username", username);
			campo(xmlWriter, "senha", senha);
			campo(xmlWriter, "id_cenario", id_cenario);
			campo(xmlWriter, "codigo_produto", codigo_produto);
			// paginacao and lista_descricao are ints, so they are always written, as 0 when never
			// set. String fields are left out when null.
			campo(xmlWriter, "paginacao", paginacao);
			campo(xmlWriter, "lista_descricao", lista_descricao);
			campo(xmlWriter, "ponteiro_atualizacao", ponteiro_atualizacao);
		}
	}

	public static class Systax_erpResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("systax_erpResponse");
	}

	public static class Body extends Mensagem {
		public static final QName MY_QNAME = new QName("body");
	}

	public static class Cenario extends Mensagem {
	}

	public static class Cofins extends Mensagem {
	}

	public static class Credito_cofins extends Mensagem {
	}

	public static class Credito_icms extends Mensagem {
	}

	public static class Credito_icms_antecipacao extends Mensagem {
	}

	public static class Credito_ipi extends Mensagem {
	}

	public static class Credito_pis extends Mensagem {
	}

	public static class Icms extends Mensagem {
	}

	public static class Icms_antecipacao extends Mensagem {
	}

	public static class Icms_st extends Mensagem {
	}

	public static class Icms_uf_dest extends Mensagem {
	}

	public static class Ipi extends Mensagem {
	}

	public static class Pis extends Mensagem {
	}

	public static class Retorno extends Mensagem {
	}

	public static class Status extends Mensagem {
	}

	public static class Systax_ret extends Mensagem {
	}
}
