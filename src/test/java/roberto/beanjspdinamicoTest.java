package roberto;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

public class beanjspdinamicoTest
{
	/**
	 * JUnit 4 builds a new instance for each test, so listeners added in one test never reach
	 * another.
	 */
	private final beanjspdinamico bean = new beanjspdinamico();

	// Filas propias de los tests en la tabla que lee el bean
	@BeforeClass
	public static void guardaFilas() throws Exception
	{
		// "replace into" overwrites existing rows, so reruns start from the same content.
		ejecutaSql("replace into jspdinamico values (1, '<p>uno</p>'), (7, '<p>siete</p>')");
		ejecutaSql("delete from jspdinamico where id = 8");
	}

	static void ejecutaSql(String sql) throws Exception
	{
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost/test", "", ""))
		{
			con.createStatement().execute(sql);
		}
	}

	@Test
	public void avisaCambiosHastaQuitarListener()
	{
		List<PropertyChangeEvent> eventos = new ArrayList<>();
		PropertyChangeListener listener = eventos::add;
		bean.setSampleProperty("a");
		bean.addPropertyChangeListener(listener);
		bean.setSampleProperty("b");
		bean.removePropertyChangeListener(listener);
		bean.setSampleProperty("c");
		// Only the change to "b" is seen: "a" precedes the listener, "c" follows its removal.
		assertEquals(1, eventos.size());
		assertEquals("a", eventos.get(0).getOldValue());
		assertEquals("b", eventos.get(0).getNewValue());
	}

	@Test
	public void retornaJSPDelIdONullSinFila()
	{
		assertEquals("<p>siete</p>", bean.retornaJSP(7));
		assertNull(bean.retornaJSP(8));
	}

	@Test
	public void retornaJSPBBDDEscribeSiempreElId1() throws Exception
	{
		// The returned name carries id 7, but the file must hold the content of row 1.
		assertEquals("ficherodinamico7.jsp", bean.retornaJSPBBDD(7));
		File fichero = new File("c:\\ejemplos\\jspdin\\ficherodinamico7.jsp");
		try
		{
			assertEquals("<p>uno</p>", Files.readString(fichero.toPath()));
			// Sin JSP con id 1 devuelve null y no vacía el fichero ya escrito
			ejecutaSql("delete from jspdinamico where id = 1");
			assertNull(bean.retornaJSPBBDD(7));
			assertEquals("<p>uno</p>", Files.readString(fichero.toPath()));
		}
		finally
		{
			fichero.delete();
		}
	}
}
