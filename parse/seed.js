// Seeds the plainest working data for the five classes the app reads, when they are empty.
// Writes with the master key through the REST API; File fields get the small PNGs in seed/.
const fs = require('fs');
const path = require('path');

const base = `http://localhost:${process.env.PARSE_PORT || '1337'}/parse`;
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID || 'expopublicitas',
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY || 'expopublicitasMasterKey',
};

async function call(method, url, body, type) {
  const res = await fetch(base + url, {
    method,
    headers: { ...headers, 'Content-Type': type || 'application/json' },
    body: type ? body : body && JSON.stringify(body),
  });
  if (!res.ok) throw new Error(`${method} ${url}: ${res.status} ${await res.text()}`);
  return res.json();
}

async function file(name) {
  const data = fs.readFileSync(path.join(__dirname, 'seed', name));
  const saved = await call('POST', `/files/${name}`, data, 'image/png');
  return { __type: 'File', name: saved.name };
}

const date = (iso) => ({ __type: 'Date', iso });

const classes = {
  Inicio: async () => [{
    descripcion1: 'La feria de la publicidad reúne a agencias, medios y proveedores.',
    descripcion2: 'Tres días de exposición, conferencias y encuentros de negocio.',
    image1: await file('inicio1.png'),
    image2: await file('inicio2.png'),
    telefono: 'tel:5551234567',
    email: 'informes@expopublicitas.example',
    fecha1: date('2015-05-20T10:00:00.000Z'),
    fecha2: date('2015-05-21T10:00:00.000Z'),
    fecha3: date('2015-05-22T19:00:00.000Z'),
    facebook: 'https://www.facebook.com/expopublicitas.ejemplo',
  }],
  Stand: async () => {
    const logo = await file('logo.png');
    return [
      { numero: '101', nombre: 'Agencia Creativa Sol', pabellon: 'Azul', idQR: 'QR101', logo,
        contacto: 'ventas@sol.example', web: 'http://sol.example', giro: 'Agencia de publicidad' },
      { numero: '102', nombre: 'Impresos Rápidos', pabellon: 'Azul', idQR: 'QR102', logo,
        contacto: 'contacto@impresos.example', web: 'http://impresos.example', giro: 'Imprenta' },
      { numero: '201', nombre: 'Pantallas del Norte', pabellon: 'Verde', idQR: 'QR201', logo,
        contacto: 'info@pantallas.example', web: 'http://pantallas.example', giro: 'Medios exteriores' },
    ];
  },
  Conferencias: async () => {
    const image1 = await file('ponente.png');
    const statusImage = await file('status.png');
    const row = (dia, orden, title, person_name, hora) => ({
      dia, orden, title, person_name, image1, statusImage,
      description: `Conferencia: ${title}`,
      person_desc: `${person_name}, director creativo.`,
      person_desc2: 'Veinte años de experiencia en campañas nacionales.',
      organizacion: 'Expo Publicitas',
      horaActividad: hora,
      horaConferencia: `${hora} - 1 h`,
      status: 'Confirmada',
      fechaInicio: date(`2015-05-${dia}T${hora}:00.000Z`),
      fechaFin: date(`2015-05-${dia}T${hora.replace(/^\d\d/, (h) => String(+h + 1).padStart(2, '0'))}:00.000Z`),
    });
    return [
      row('20', 2, 'Marcas que cuentan historias', 'Laura Méndez', '12:00'),
      row('20', 1, 'Publicidad digital hoy', 'Carlos Ruiz', '10:00'),
      row('21', 1, 'Medios exteriores', 'Ana Torres', '11:00'),
      row('22', 1, 'Creatividad y datos', 'Jorge Salas', '16:00'),
    ];
  },
  Pagos: async () => [
    { titulo: 'Inversión para expositores', descripcion: 'Stand de 3x3 m: $15,000 MXN' },
    { titulo: 'Registro de visitantes', descripcion: 'Entrada general sin costo' },
  ],
  Patrocinadores: async () => [
    { idPatrocinador: 2, imagen: await file('patrocinador2.png'), link: '' },
    { idPatrocinador: 1, imagen: await file('patrocinador1.png'), link: 'http://patrocinador1.example' },
    { idPatrocinador: 3, imagen: await file('patrocinador3.png'), link: 'http://patrocinador3.example' },
  ],
};

(async () => {
  for (const [name, rows] of Object.entries(classes)) {
    const found = await call('GET', `/classes/${name}?limit=1`);
    if (found.results.length > 0) continue;
    for (const row of await rows()) await call('POST', `/classes/${name}`, row);
    console.log(`seeded ${name}`);
  }
})().catch((e) => { console.error(e.message); process.exit(1); });
