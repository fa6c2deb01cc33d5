// Stand-in for the generated Axis2 SOAP client (CadastroStub) of the outside Systax product-register service: its WSDL is not in
// the tree, so this holds only what the project uses. The operation contacts nothing and fails with an AxisFault.
// Element names follow the operation/type names; the namespace of the outside WSDL is not known here.
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

public class CadastroStub extends SystaxStubBase {

	public CadastroStub() throws AxisFault {
		// Only a bare ServiceClient is built here, with no endpoint or operations. A generated
		// Axis2 client's constructor also sets up its operations and a default endpoint address.
		_serviceClient = new ServiceClient();
	}

	public IncluirProdutosResponse incluirProdutos(IncluirProdutos incluirProdutos) throws AxisFault {
		// Always throws AxisFault without building or sending a request. A generated Axis2 client
		// would send the SOAP call and read the answer.
		throw new AxisFault("Servico Systax nao acessivel neste ambiente (incluirProdutos)");
	}

	public static class IncluirProdutos extends Mensagem {
		public static final QName MY_QNAME = new QName("incluirProdutos");

		private String usuario;
		private String senha;
		private String xmlProdutos;

		public String getUsuario() {
			return usuario;
		}

		public void setUsuario(String usuario) {
			this.usuario = usuario;
		}

		public String getSenha() {
			return senha;
		}

		public void setSenha(String senha) {
			this.senha = senha;
		}

		public String getXmlProdutos() {
			return xmlProdutos;
		}

		public void setXmlProdutos(String xmlProdutos) {
			this.xmlProdutos = xmlProdutos;
		}

		@Override
		void escreverCampos(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
			campo(xmlWriter, "usuario", usuario);
			campo(xmlWriter, "senha", senha);
			campo(xmlWriter, "xmlProdutos", xmlProdutos);
		}
	}

	public static class IncluirProdutosResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("incluirProdutosResponse");

		private SystaxCadastroResp _return;

		public SystaxCadastroResp get_return() {
			return _return;
		}

		public void set_return(SystaxCadastroResp _return) {
			this._return = _return;
		}

		@Override
		void escreverCampos(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
			if (_return != null) {
				_return.serialize(new QName("return"), null, xmlWriter);
			}
		}
	}

	public static class SystaxCadastroResp extends Mensagem {

		private Produto[] produto;

		public Produto[] getProduto() {
			return produto;
		}

		public void setProduto(Produto[] produto) {
			this.produto = produto;
		}

		@Override
		void escreverCampos(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
			if (produto != null) {
				for (Produto p : produto) {
					p.serialize(new QName("produto"), null, xmlWriter);
				}
			}
		}
	}

	public static class Produto extends Mensagem {

		private String codigo;
		private String cProd;
		private String mensagem;

		public String getCodigo() {
			return codigo;
		}

		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}

		public String getCProd() {
			return cProd;
		}

		public void setCProd(String cProd) {
			this.cProd = cProd;
		}

		public String getMensagem() {
			return mensagem;
		}

		public void setMensagem(String mensagem) {
			this.mensagem = mensagem;
		}

		@Override
		void escreverCampos(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
			campo(xmlWriter, "codigo", codigo);
			campo(xmlWriter, "cProd", cProd);
			campo(xmlWriter, "mensagem", mensagem);
		}
	}

	public static class AssociarProdutoGrupo extends Mensagem {
		/**
		 * This holder has no fields, so serialize writes it as an empty element.
		 */
		public static final QName MY_QNAME = new QName("associarProdutoGrupo");
	}

	public static class AssociarProdutoGrupoResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("associarProdutoGrupoResponse");
	}

	public static class AtivarProdutos extends Mensagem {
		public static final QName MY_QNAME = new QName("ativarProdutos");
	}

	public static class AtivarProdutosResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("ativarProdutosResponse");
	}

	public static class ConsultaGrupos extends Mensagem {
		public static final QName MY_QNAME = new QName("consultaGrupos");
	}

	public static class ConsultaGruposConfig extends Mensagem {
		public static final QName MY_QNAME = new QName("consultaGruposConfig");
	}

	public static class ConsultaGruposConfigResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("consultaGruposConfigResponse");
	}

	public static class ConsultaGruposProdutos extends Mensagem {
		public static final QName MY_QNAME = new QName("consultaGruposProdutos");
	}

	public static class ConsultaGruposProdutosResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("consultaGruposProdutosResponse");
	}

	public static class ConsultaGruposResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("consultaGruposResponse");
	}

	public static class DesassociarProdutoGrupo extends Mensagem {
		public static final QName MY_QNAME = new QName("desassociarProdutoGrupo");
	}

	public static class DesassociarProdutoGrupoResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("desassociarProdutoGrupoResponse");
	}

	public static class DesativarProdutos extends Mensagem {
		public static final QName MY_QNAME = new QName("desativarProdutos");
	}

	public static class DesativarProdutosResponse extends Mensagem {
		public static final QName MY_QNAME = new QName("desativarProdutosResponse");
	}

	public static class Grupo extends Mensagem {
	}
}
